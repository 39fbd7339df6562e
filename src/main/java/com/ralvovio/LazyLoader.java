package com.ralvovio;

/**
 * Loads the value it holds on each call.
 */
public interface LazyLoader {
    Object computeValue();

    /**
     * The static form of loader.computeValue().
     */
    static Object computeValue(LazyLoader loader) {
        return loader.computeValue();
    }
}
