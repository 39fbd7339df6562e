package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Takes the events and names handed to it, and resolves a source against a target.
 */
public interface ContextSink {
    Object accept(SinkEvent event);

    Object resolve(SourceRef source, TargetRef target);

    Object handleName(Name name);

    Object onName(Name name);

    /**
     * Each static form calls the instance method of the same name on the sink. A null sink throws
     * NullPointerException.
     */
    static Object accept(ContextSink sink, SinkEvent event) {
        return sink.accept(event);
    }

    static Object resolve(ContextSink sink, SourceRef source, TargetRef target) {
        return sink.resolve(source, target);
    }

    static Object handleName(ContextSink sink, Name name) {
        return sink.handleName(name);
    }

    static Object onName(ContextSink sink, Name name) {
        return sink.onName(name);
    }
}
