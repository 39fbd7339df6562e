package com.ralvovio;

/**
 * An event that a ContextSink takes.
 */
public interface SinkEvent {
}
