/*
 * Pairs owners that build their own host with factories that either build a host for a given owner
 * or supply one directly. The static helpers only forward each call.
 */
package com.ralvovio;

/**
 * An owner that a view-model host is created for.
 */
public interface LazyHolder2 {
    Object createHost();

    interface ViewModelHostFactory {
        Object createFor(LazyHolder2 owner);

        Object provide();

        static Object createFor(ViewModelHostFactory factory, LazyHolder2 owner) {
            return factory.createFor(owner);
        }

        static Object provide(ViewModelHostFactory factory) {
            return factory.provide();
        }

        static Object createHost(LazyHolder2 owner) {
            return owner.createHost();
        }
    }
}
