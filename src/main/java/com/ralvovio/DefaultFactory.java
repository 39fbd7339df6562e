package com.ralvovio;

/**
 * The object whose create() SingletonSupplier calls. The first commit holds neither it nor what
 * it makes, so this stand-in makes a new plain object on each call.
 */
public final class DefaultFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    public Object create() {
        // Each call returns a new object, so no two results are equal or share any state.
        return new Object();
    }
}
