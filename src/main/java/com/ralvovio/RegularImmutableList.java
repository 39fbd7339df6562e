package com.ralvovio;

import java.util.Objects;
import com.google.common.base.Preconditions;

/**
 * Only the first count slots of elements are live; any slots after them are ignored by every
 * method.
 */
class RegularImmutableList extends ImmutableListBase
{
    static final ImmutableListBase EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] elements;
    private final transient int count;
    
    RegularImmutableList(final Object[] elements, final int count) {
        this.elements = elements;
        this.count = count;
    }
    
    /**
     * Copies count elements starting at array index n and returns the next free index, e.g. n=2,
     * count=3 gives 5.
     */
    @Override
    int copyIntoArray(final Object[] array, final int n) {
        System.arraycopy(this.elements, 0, array, n, this.count);
        return n + this.count;
    }
    
    @Override
    Object[] internalArray() {
        return this.elements;
    }
    
    @Override
    int internalArrayStart() {
        return 0;
    }
    
    @Override
    int internalArrayEnd() {
        return this.count;
    }
    
    @Override
    boolean isPartialView() {
        return false;
    }
    
    @Override
    public Object get(final int n) {
        // Checks against count, not elements.length, so spare slots can never be read.
        Preconditions.checkElementIndex(n, this.count);
        final Object o = this.elements[n];
        // Null elements are not permitted; a null slot throws here.
        Objects.requireNonNull(o);
        return o;
    }
    
    @Override
    public int size() {
        return this.count;
    }
}
