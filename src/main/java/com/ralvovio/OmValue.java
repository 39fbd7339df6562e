package com.ralvovio;

/**
 * Computes its value on each call.
 */
public interface OmValue {
    Object computeValue();

    /**
     * The static form of the call. A null value throws NullPointerException.
     */
    static Object computeValue(OmValue value) {
        return value.computeValue();
    }
}
