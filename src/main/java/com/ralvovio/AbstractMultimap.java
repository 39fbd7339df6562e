/*
 * Implements the value lookups of a multimap over the key-to-collection map that subclasses supply
 * through getMap. It also caches the entries and values views that the subclass factories build,
 * creating each on its first request.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Guava's AbstractMultimap role: a map from keys to value collections whose entries and values
 * views are made once, on first use.
 */
abstract class AbstractMultimap {
    /**
     * Null until entries() first calls createEntries; every later call returns this same object.
     */
    private transient Collection entries;
    private transient Collection values;

    /**
     * Scans every key's collection in turn, so the cost grows with the total number of values;
     * each map value is cast to Collection.
     */
    public boolean containsValue(Object value) {
        for (Object collection : getMap().values()) {
            if (((Collection) collection).contains(value)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsEntry(Object key, Object value) {
        // A key with no mapping gives null here, which reads as false rather than throwing.
        Collection collection = (Collection) getMap().get(key);
        return collection != null && collection.contains(value);
    }

    public Collection entries() {
        Collection result = entries;
        return result == null ? entries = createEntries() : result;
    }

    public Collection values() {
        Collection result = values;
        return result == null ? values = createValues() : result;
    }

    abstract Map createAsMap();

    abstract Set createKeySet();

    abstract Collection createEntries();

    abstract Collection createValues();

    abstract Iterator entryIterator();

    abstract Iterator valueIterator();

    public abstract Map getMap();

    public abstract Set keySet();

    public abstract void clear();

    public abstract boolean put(Object key, Object value);

    public abstract boolean remove(Object key, Object value);

    public abstract int size();
}
