package com.ralvovio;

/**
 * Creates the value it holds on each call.
 */
public interface LazyHolder {
    Object createValue();

    /**
     * The static form of holder.createValue().
     */
    static Object createValue(LazyHolder holder) {
        return holder.createValue();
    }
}
