package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Takes the events and names handed to it, and resolves a source against a target.
 */
public interface ContextSink {
    Object accept(SinkEvent event);

    Object resolve(SourceRef source, TargetRef target);

    Object handleKey(Name key);

    Object onHeaders(Name name);

    static Object accept(ContextSink sink, SinkEvent event) {
        return sink.accept(event);
    }

    static Object resolve(ContextSink sink, SourceRef source, TargetRef target) {
        return sink.resolve(source, target);
    }

    static Object handleKey(ContextSink sink, Name key) {
        return sink.handleKey(key);
    }

    static Object onHeaders(ContextSink sink, Name name) {
        return sink.onHeaders(name);
    }
}
