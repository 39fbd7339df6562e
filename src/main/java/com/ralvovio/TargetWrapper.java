/*
 * Holds one WrappedTarget, fixed at construction, and exposes nothing else.
 */
package com.ralvovio;

/**
 * Wraps a target.
 */
public class TargetWrapper {
    private final WrappedTarget target;

    public TargetWrapper(WrappedTarget target) {
        this.target = target;
    }
}
