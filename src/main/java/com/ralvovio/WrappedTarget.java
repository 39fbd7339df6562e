package com.ralvovio;

/**
 * The target that a TargetWrapper wraps.
 */
public interface WrappedTarget {
}
