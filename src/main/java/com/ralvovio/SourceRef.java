package com.ralvovio;

/**
 * The source reference that a ContextSink resolves.
 */
public interface SourceRef {
}
