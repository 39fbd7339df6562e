package com.ralvovio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Live view of a map's values: reads and removals go to the map, and adding is refused because a
 * value has no key.
 */
public final class MapValuesView extends BaseMutableCollection implements Collection, MutableCollectionMarker {
    private final BackingMap map;

    public MapValuesView(BackingMap backingMap) {
        this.map = backingMap;
    }

    @Override // com.ralvovio.BaseMutableCollection
    public int getSize() {
        return this.map.size();
    }

    @Override // java.util.Collection
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public void clear() {
        // Clears the whole backing map, keys included.
        this.map.clear();
    }

    @Override // java.util.Collection
    public boolean contains(Object elements) {
        return this.map.containsValue(elements);
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public Iterator iterator() {
        return this.map.valuesIterator();
    }

    @Override // java.util.Collection
    public boolean remove(Object elements) {
        // Removes one entry whose value matches; other entries holding the same value stay.
        return this.map.removeValue(elements);
    }

    public boolean removeAll(Collection elements) {
        // Fails before any change if the map is read-only, even when nothing would match.
        this.map.checkIsMutable();
        return super.removeAll(elements);
    }

    public boolean retainAll(Collection elements) {
        this.map.checkIsMutable();
        return super.retainAll(elements);
    }
}
