package com.ralvovio;

/**
 * The target reference that a ContextSink resolves.
 */
public interface TargetRef {
}
