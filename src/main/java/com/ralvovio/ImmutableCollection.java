package com.ralvovio;

import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractCollection;

/**
 * Guava's ImmutableCollection role, whose constructor Guava keeps package-private: a read-only
 * collection that can copy its elements into an array.
 */
public abstract class ImmutableCollection extends AbstractCollection {
    @Override
    public abstract UnmodifiableIterator iterator();

    /** Copies the elements to dst from offset on and returns the next free index. */
    int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    /**
     * Subclasses report this; nothing in this class reads it.
     */
    abstract boolean isPartialView();
}
