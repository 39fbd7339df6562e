package com.ralvovio;

/**
 * Produces a value on each call.
 */
public interface Invoker {
    Object produce();

    static Object produce(Invoker invoker) {
        return invoker.produce();
    }
}
