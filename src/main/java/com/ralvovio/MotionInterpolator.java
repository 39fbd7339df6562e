package com.ralvovio;

/**
 * An interpolator driven by motion: the position at a time, whether it has come to rest, and the
 * input at which it starts.
 */
public interface MotionInterpolator {
    /**
     * True once the position no longer changes.
     */
    boolean isSettled();

    float getInterpolation(float t);

    float getStartOffset();
}
