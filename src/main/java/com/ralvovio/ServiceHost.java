package com.ralvovio;

/**
 * Creates its service on each call.
 */
public interface ServiceHost {
    Object create();

    /**
     * The static form of the call. A null host throws NullPointerException.
     */
    static Object create(ServiceHost host) {
        return host.create();
    }
}
