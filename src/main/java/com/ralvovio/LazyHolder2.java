package com.ralvovio;

/**
 * An owner that a view-model host is created for.
 */
public interface LazyHolder2 {
    interface ViewModelHostFactory {
        Object createFor(LazyHolder2 owner);

        static Object createFor(ViewModelHostFactory factory, LazyHolder2 owner) {
            return factory.createFor(owner);
        }
    }
}
