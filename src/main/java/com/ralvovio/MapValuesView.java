/*
 * Exposes the values of a Kotlin MapBuilder as a live collection. Size, contains, iteration,
 * removal and clear all read or change the backing map directly, while add and addAll throw
 * UnsupportedOperationException.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.Iterator;
import kotlin.collections.AbstractMutableCollection;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapValuesView extends AbstractMutableCollection implements Collection, KMutableCollection {
    private final MapBuilder map;

    public MapValuesView(MapBuilder backingMap) {
        this.map = backingMap;
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object elements) {
        return this.map.containsValue(elements);
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.map.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object elements) {
        // Removes an entry whose value equals the argument and returns false when none matches.
        return this.map.removeValue$kotlin_stdlib(elements);
    }

    public boolean removeAll(Collection elements) {
        // Checked up front so that a read-only map rejects the call even when no element matches
        // and the inherited loop would never call remove.
        this.map.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    public boolean retainAll(Collection elements) {
        // Same up-front mutability check as removeAll.
        this.map.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }
}
