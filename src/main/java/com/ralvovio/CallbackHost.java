package com.ralvovio;

/**
 * Receives the callback values handed to it.
 */
public interface CallbackHost {
    Object onCallback(CallbackValue value);

    /**
     * The same as host.onCallback(value). A null host throws NullPointerException.
     */
    static Object onCallback(CallbackHost host, CallbackValue value) {
        return host.onCallback(value);
    }
}
