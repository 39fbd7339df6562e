/*
 * Iterates by position, calling size and get at each step. A subclass therefore needs only random
 * access and its array slice to be iterable.
 */
package com.ralvovio;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

/**
 * Guava's ImmutableList role: an immutable indexed collection over a slice of an array.
 */
abstract class ImmutableListBase extends ImmutableCollection {
    abstract Object[] internalArray();

    abstract int internalArrayStart();

    abstract int internalArrayEnd();

    public abstract Object get(int index);

    @Override
    public UnmodifiableIterator iterator() {
        return new UnmodifiableIterator() {
            private int index;

            @Override
            public boolean hasNext() {
                // Reads size on every check instead of capturing it once at the start.
                return index < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // The post-increment moves to the next position only after get returns, so if get
                // throws, index does not advance.
                return get(index++);
            }
        };
    }
}
