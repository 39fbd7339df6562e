package com.ralvovio;

/**
 * Computes its value on each call.
 */
public interface VoValue {
    Object computeValue();

    /**
     * Takes the value explicitly; nothing is cached, so each call computes again.
     */
    static Object computeValue(VoValue value) {
        return value.computeValue();
    }
}
