/*
 * Abstract list that routes size() and remove(int) to getSize and removeAt. Both are final, so
 * subclasses implement only those two abstract forms.
 */
package com.ralvovio;

import java.util.AbstractList;
import java.util.List;

public abstract class MarkerList extends AbstractList implements List, Marker {
    public abstract int getSize();

    public abstract Object removeAt(int index);

    protected MarkerList() {
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }
}
