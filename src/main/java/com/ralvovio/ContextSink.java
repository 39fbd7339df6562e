package com.ralvovio;

/**
 * Takes the events handed to it.
 */
public interface ContextSink {
    Object accept(SinkEvent event);

    static Object accept(ContextSink sink, SinkEvent event) {
        return sink.accept(event);
    }
}
