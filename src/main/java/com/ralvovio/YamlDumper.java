package com.ralvovio;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.yaml.snakeyaml.error.YAMLException;

/**
 * Wires a constructor, emitter, resolver, representer and options together. dump writes an object
 * out, and load reads a string back as Object.
 */
public class YamlDumper {

    private String identity;
    protected org.yaml.snakeyaml.constructor.OooO00o constructor;
    protected final Representer representer;
    protected Emitter emitter;
    protected Resolver resolver;
    protected DumperOptions dumperOptions;

    public YamlDumper() {
        this(new org.yaml.snakeyaml.constructor.OooO0O0(), new Emitter(), new DumperOptions(), new Resolver(), new Representer());
    }

    /**
     * Sends every element of the iterator through one serializer between open and close. An
     * IOException comes out unchecked as YAMLException.
     */
    private void writeAll(Iterator<Object> iterator, Writer writer, OutputMode outputMode) {
        Serializer serializer = new Serializer(new StreamWriter(writer, this.dumperOptions), this.representer, this.dumperOptions, outputMode);
        try {
            serializer.open();
            while (iterator.hasNext()) {
                serializer.serialize(this.emitter.represent(iterator.next()));
            }
            serializer.close();
        } catch (IOException e) {
            throw new YAMLException(e);
        }
    }

    private Object loadFromReader(StringSource stringSource, Class<?> cls) {
        org.yaml.snakeyaml.composer.OooO00o composer = new org.yaml.snakeyaml.composer.OooO00o(new UnicodeReader(stringSource, this.resolver.getReadOption()), this.representer, this.resolver);
        this.constructor.Oooo0(composer);
        return this.constructor.OooOo0o(cls);
    }

    public String dumpWithStyle(Object obj, OutputMode outputMode, DumperOptions.FlowStyle flowStyle) {
        // The style is saved so that a one-off style given here is undone after writing and does
        // not carry into later dumps. A null style keeps the current one.
        DumperOptions.FlowStyle previousStyle = this.emitter.getDefaultFlowStyle();
        if (flowStyle != null) {
            this.emitter.setDefaultFlowStyle(flowStyle);
        }
        // Wraps the single object so that one-object dumps can reuse the iterator-based writeAll
        // path.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(obj);
        StringWriter stringWriter = new StringWriter();
        writeAll(arrayList.iterator(), stringWriter, outputMode);
        this.emitter.setDefaultFlowStyle(previousStyle);
        return stringWriter.toString();
    }

    public String dump(Object obj) {
        return dumpWithStyle(obj, OutputMode.MAP, DumperOptions.FlowStyle.BLOCK);
    }

    public Object load(String str) {
        return loadFromReader(new StringSource(str), Object.class);
    }

    @Override
    public String toString() {
        return this.identity;
    }

    public YamlDumper(org.yaml.snakeyaml.constructor.OooO00o baseConstructor, Emitter emitter, DumperOptions dumperOptions, Resolver resolver, Representer representer) {
        // When baseConstructor.OooOoO0() is false, the constructor takes the emitter's property
        // utils. Otherwise the constructor's utils are copied to the emitter, unless the emitter's
        // were set explicitly.
        if (!baseConstructor.OooOoO0()) {
            baseConstructor.Oooo0O0(emitter.getPropertyUtils());
        } else if (!emitter.isExplicitPropertyUtils()) {
            emitter.setPropertyUtils(baseConstructor.OooOo0O());
        }
        this.constructor = baseConstructor;
        baseConstructor.Oooo00o(resolver.isAllowDuplicateKeys());
        this.constructor.Oooo0OO(resolver.isWrappedToRootException());
        // Unless indentWithIndicator is on, indent must exceed the indicator indent. Indent 2 with
        // indicator indent 2 throws; indent 4 with 2 passes.
        if (!dumperOptions.getIndentWithIndicator() && dumperOptions.getIndent() <= dumperOptions.getIndicatorIndent()) {
            throw new YAMLException("Indicator indent must be smaller then indent.");
        }
        emitter.setDefaultFlowStyle(dumperOptions.getDefaultFlowStyle());
        emitter.setDefaultScalarStyle(dumperOptions.getDefaultScalarStyle());
        emitter.getPropertyUtils().setAllowReadOnlyProperties(dumperOptions.isAllowReadOnlyProperties());
        emitter.setTimeZone(dumperOptions.getTimeZone());
        this.emitter = emitter;
        this.dumperOptions = dumperOptions;
        this.resolver = resolver;
        this.representer = representer;
        // Set once from the identity hash, so toString stays the same for this instance. Identity
        // hashes can repeat across different instances.
        this.identity = "Yaml:" + System.identityHashCode(this);
    }
}
