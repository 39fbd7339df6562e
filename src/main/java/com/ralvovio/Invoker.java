package com.ralvovio;

/**
 * Produces a value, or resolves a name, on each call.
 */
public interface Invoker {
    Object produce();

    Object resolve(String name);

    /**
     * Static forms of produce and resolve that take the invoker as an argument.
     */
    static Object produce(Invoker invoker) {
        return invoker.produce();
    }

    static Object resolve(Invoker invoker, String name) {
        return invoker.resolve(name);
    }
}
