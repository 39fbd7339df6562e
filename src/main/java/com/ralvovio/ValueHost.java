package com.ralvovio;

/**
 * Produces its value on each call.
 */
public interface ValueHost {
    Object produceValue();

    /**
     * Takes the host explicitly; nothing is cached, so each call produces the value anew.
     */
    static Object produceValue(ValueHost host) {
        return host.produceValue();
    }
}
