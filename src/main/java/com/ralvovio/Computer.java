package com.ralvovio;

/**
 * Computes a value on each call.
 */
public interface Computer {
    Object compute();

    /**
     * The same as computer.compute(). Nothing is cached, so each call computes again.
     */
    static Object compute(Computer computer) {
        return computer.compute();
    }
}
