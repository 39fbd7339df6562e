package com.ralvovio;

/**
 * Takes the events handed to it, and resolves a source against a target.
 */
public interface ContextSink {
    Object accept(SinkEvent event);

    Object resolve(SourceRef source, TargetRef target);

    static Object accept(ContextSink sink, SinkEvent event) {
        return sink.accept(event);
    }

    static Object resolve(ContextSink sink, SourceRef source, TargetRef target) {
        return sink.resolve(source, target);
    }
}
