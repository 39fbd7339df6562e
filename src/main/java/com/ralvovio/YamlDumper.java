/*
 * Wraps SnakeYAML's constructor, representer, resolver and option objects to turn one object into
 * YAML text and one YAML string back into an object. The five-argument constructor wires them
 * together: it shares property utils, copies the loading settings into the constructor, checks the
 * indents and pushes the dumper options into the representer. Each dump or load builds a new
 * Serializer or Composer but reuses those shared components.
 */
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

public class YamlDumper {

    /**
     * Set once, at the end of construction, to "Yaml:" plus the identity hash code; toString
     * returns it.
     */
    private String identity;
    protected BaseConstructor constructor;
    protected final Resolver resolver;
    protected Representer representer;
    protected LoaderOptions loadingConfig;
    protected DumperOptions dumperOptions;

    public YamlDumper() {
        this(new Constructor(), new Representer(), new DumperOptions(), new LoaderOptions(), new Resolver());
    }

    /**
     * Each represented object becomes one document between open and close. The unchecked
     * YAMLException wraps any IOException from the writer.
     */
    private void writeAll(Iterator<Object> iterator, Writer writer, Tag outputMode) {
        Serializer serializer = new Serializer(new Emitter(writer, this.dumperOptions), this.resolver, this.dumperOptions, outputMode);
        try {
            serializer.open();
            while (iterator.hasNext()) {
                serializer.serialize(this.representer.represent(iterator.next()));
            }
            serializer.close();
        } catch (IOException e) {
            throw new YAMLException(e);
        }
    }

    /**
     * A new parser and Composer are bound to the shared constructor on every call, and
     * getSingleData builds the object from a single document.
     */
    private Object loadFromReader(StreamReader reader, Class<?> type) {
        Composer composer = new Composer(new ParserImpl(reader, this.loadingConfig), this.resolver, this.loadingConfig);
        this.constructor.setComposer(composer);
        return this.constructor.getSingleData(type);
    }

    /**
     * Saves the representer's default flow style and overrides it only when flowStyle is non-null.
     * It wraps data in a one-element list so that writeAll emits exactly one document.
     */
    public String dumpWithStyle(Object data, Tag outputMode, DumperOptions.FlowStyle flowStyle) {
        DumperOptions.FlowStyle previousStyle = this.representer.getDefaultFlowStyle();
        if (flowStyle != null) {
            this.representer.setDefaultFlowStyle(flowStyle);
        }
        ArrayList list = new ArrayList(1);
        list.add(data);
        StringWriter stringWriter = new StringWriter();
        try {
            writeAll(list.iterator(), stringWriter, outputMode);
        } finally {
            // Restored even when serialization throws, so the override does not leak into later
            // dumps.
            this.representer.setDefaultFlowStyle(previousStyle);
        }
        return stringWriter.toString();
    }

    public String dump(Object data) {
        // Always uses block style and passes Tag.MAP as the output mode.
        return dumpWithStyle(data, Tag.MAP, DumperOptions.FlowStyle.BLOCK);
    }

    public Object load(String yaml) {
        // Asking for Object.class leaves the choice of result type to the constructor and the
        // document's tags.
        return loadFromReader(new StreamReader(yaml), Object.class);
    }

    @Override
    public String toString() {
        return this.identity;
    }

    public YamlDumper(BaseConstructor baseConstructor, Representer representer, DumperOptions dumperOptions, LoaderOptions loadingConfig, Resolver resolver) {
        // When baseConstructor.isExplicitPropertyUtils() is false, the constructor takes the
        // representer's property utils. Otherwise the constructor's utils are copied to the
        // representer, unless the representer's were set explicitly.
        if (!baseConstructor.isExplicitPropertyUtils()) {
            baseConstructor.setPropertyUtils(representer.getPropertyUtils());
        } else if (!representer.isExplicitPropertyUtils()) {
            representer.setPropertyUtils(baseConstructor.getPropertyUtils());
        }
        this.constructor = baseConstructor;
        // The duplicate-key and root-exception settings come from loadingConfig and go to the
        // constructor before the dumper checks.
        baseConstructor.setAllowDuplicateKeys(loadingConfig.isAllowDuplicateKeys());
        this.constructor.setWrappedToRootException(loadingConfig.isWrappedToRootException());
        // Unless indentWithIndicator is set, indent must exceed indicatorIndent: indent 2 with
        // indicator indent 2 throws, and indent 4 with indicator indent 2 passes.
        if (!dumperOptions.getIndentWithIndicator() && dumperOptions.getIndent() <= dumperOptions.getIndicatorIndent()) {
            throw new YAMLException("Indicator indent must be smaller then indent.");
        }
        // The dumper options are pushed into the representer here, so dumpWithStyle's saved and
        // restored flow style starts from this value.
        representer.setDefaultFlowStyle(dumperOptions.getDefaultFlowStyle());
        representer.setDefaultScalarStyle(dumperOptions.getDefaultScalarStyle());
        representer.getPropertyUtils().setAllowReadOnlyProperties(dumperOptions.isAllowReadOnlyProperties());
        representer.setTimeZone(dumperOptions.getTimeZone());
        this.representer = representer;
        this.dumperOptions = dumperOptions;
        this.loadingConfig = loadingConfig;
        this.resolver = resolver;
        // Computed last, once every field has been assigned.
        this.identity = "Yaml:" + System.identityHashCode(this);
    }
}
