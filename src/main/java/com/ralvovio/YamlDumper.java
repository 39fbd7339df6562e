package com.ralvovio;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.composer.Composer;
import org.yaml.snakeyaml.constructor.BaseConstructor;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.emitter.Emitter;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.parser.ParserImpl;
import org.yaml.snakeyaml.reader.StreamReader;
import org.yaml.snakeyaml.representer.Representer;
import org.yaml.snakeyaml.resolver.Resolver;
import org.yaml.snakeyaml.serializer.Serializer;

/**
 * Wires a constructor, emitter, resolver, representer and options together. dump writes an object
 * out, and load reads a string back as Object.
 */
public class YamlDumper {

    private String identity;
    protected BaseConstructor constructor;
    protected final Resolver representer;
    protected Representer emitter;
    protected LoaderOptions resolver;
    protected DumperOptions dumperOptions;

    public YamlDumper() {
        this(new Constructor(), new Representer(), new DumperOptions(), new LoaderOptions(), new Resolver());
    }

    /**
     * Sends every element of the iterator through one serializer between open and close. An
     * IOException comes out unchecked as YAMLException.
     */
    private void writeAll(Iterator<Object> iterator, Writer writer, Tag outputMode) {
        Serializer serializer = new Serializer(new Emitter(writer, this.dumperOptions), this.representer, this.dumperOptions, outputMode);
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

    private Object loadFromReader(StreamReader stringSource, Class<?> cls) {
        Composer composer = new Composer(new ParserImpl(stringSource, this.resolver), this.representer, this.resolver);
        this.constructor.setComposer(composer);
        return this.constructor.getSingleData(cls);
    }

    public String dumpWithStyle(Object obj, Tag outputMode, DumperOptions.FlowStyle flowStyle) {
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
        try {
            writeAll(arrayList.iterator(), stringWriter, outputMode);
        } finally {
            this.emitter.setDefaultFlowStyle(previousStyle);
        }
        return stringWriter.toString();
    }

    public String dump(Object obj) {
        return dumpWithStyle(obj, Tag.MAP, DumperOptions.FlowStyle.BLOCK);
    }

    public Object load(String str) {
        return loadFromReader(new StreamReader(str), Object.class);
    }

    @Override
    public String toString() {
        return this.identity;
    }

    public YamlDumper(BaseConstructor baseConstructor, Representer emitter, DumperOptions dumperOptions, LoaderOptions resolver, Resolver representer) {
        // When baseConstructor.isExplicitPropertyUtils() is false, the constructor takes the emitter's property
        // utils. Otherwise the constructor's utils are copied to the emitter, unless the emitter's
        // were set explicitly.
        if (!baseConstructor.isExplicitPropertyUtils()) {
            baseConstructor.setPropertyUtils(emitter.getPropertyUtils());
        } else if (!emitter.isExplicitPropertyUtils()) {
            emitter.setPropertyUtils(baseConstructor.getPropertyUtils());
        }
        this.constructor = baseConstructor;
        baseConstructor.setAllowDuplicateKeys(resolver.isAllowDuplicateKeys());
        this.constructor.setWrappedToRootException(resolver.isWrappedToRootException());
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
