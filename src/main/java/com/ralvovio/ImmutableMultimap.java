/*
 * Read-only multimap over an ImmutableMap from each key to an ImmutableCollection of its values,
 * with the total pair count kept separately in size. Entry and value views are thin collections
 * whose iterators walk the outer map and then each key's inner collection in turn. Every mutating
 * method throws, and a Builder groups puts by key before handing them, optionally sorted by key,
 * to ImmutableMultimaps.fromMapEntries.
 */
package com.ralvovio;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ImmutableMultimap extends AbstractMultimap implements Serializable {
  // Each value is cast to ImmutableCollection by the iterators and by copyIntoArray, so every
  // value stored here must be one.
  transient final ImmutableMap map;
  // Total number of key-value pairs across all keys, not the number of keys; it comes from the
  // caller and is not checked against map.
  transient final int size;

  ImmutableMultimap(ImmutableMap map, int size) {
    this.map = map;
    this.size = size;
  }

  @Override
  public boolean containsValue(Object value) {
    // Returns false for null without searching; any other value goes to the superclass lookup.
    return value != null && super.containsValue(value);
  }

  @Override
  Map createAsMap() {
    throw new AssertionError("should never be called");
  }

  @Override
  Set createKeySet() {
    // keySet is overridden to return map's key set directly, so this factory is not expected to
    // run.
    throw new AssertionError("unreachable");
  }

  @Override
  public ImmutableMap getMap() {
    return map;
  }

  @Override
  ImmutableCollection createEntries() {
    return new EntryCollection(this);
  }

  @Override
  public ImmutableCollection entries() {
    // Narrowed to ImmutableCollection; the cast holds when super.entries() returns what
    // createEntries built.
    return (ImmutableCollection) super.entries();
  }

  @Override
  ImmutableCollection createValues() {
    return new ValuesCollection(this);
  }

  // Flattens the map into pairs: for a→[1,2] and b→[3] it yields (a,1), (a,2), (b,3).
  @Override UnmodifiableIterator entryIterator() {
    return new UnmodifiableIterator() {
      final Iterator<Map.Entry> outerIterator = map.entrySet().iterator();
      Object currentKey = null;
      // Starts empty so the first next call pulls in the first key's collection.
      Iterator innerIterator = Collections.emptyIterator();

      @Override
      public boolean hasNext() {
        // True while the current key has values left or more keys remain.
        return innerIterator.hasNext() || outerIterator.hasNext();
      }

      @Override
      public Map.Entry next() {
        // Moves to the next key only once the current key's values are used up; the saved key is
        // reused for each of its values.
        if (!innerIterator.hasNext()) {
          Map.Entry entry = outerIterator.next();
          currentKey = entry.getKey();
          innerIterator = ((ImmutableCollection) entry.getValue()).iterator();
        }
        Object key = currentKey;
        // currentKey starts as null and is set by the first advance, before any entry is built.
        Objects.requireNonNull(key);
        return Maps.immutableEntry(key, innerIterator.next());
      }
    };
  }

  @Override
  public ImmutableSet keySet() {
    return map.keySet();
  }

  @Override
  public ImmutableCollection values() {
    return (ImmutableCollection) super.values();
  }

  @Override
  UnmodifiableIterator valueIterator() {
    // Same two-level walk as entryIterator but yields values only, in key order: a→[1,2] and b→[3]
    // give 1, 2, 3.
    return new UnmodifiableIterator() {
      Iterator outerIterator = map.values().iterator();
      Iterator innerIterator = Collections.emptyIterator();

      @Override
      public boolean hasNext() {
        return innerIterator.hasNext() || outerIterator.hasNext();
      }

      @Override
      public Object next() {
        if (!innerIterator.hasNext()) {
          // Switches to the next key's collection once the current one is used up.
          innerIterator = ((ImmutableCollection) outerIterator.next()).iterator();
        }
        return innerIterator.next();
      }
    };
  }

  /** @throws UnsupportedOperationException always */
  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  /**
   * @throws UnsupportedOperationException always
   */
  @Override
  public final boolean put(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  /**
   * @throws UnsupportedOperationException always
   */
  @Override
  public final boolean remove(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    // Returns the stored count without walking map.
    return size;
  }

  // View of all values; iteration, membership and size are all delegated to the owning multimap.
  private static final class ValuesCollection extends ImmutableCollection {
    private final transient ImmutableMultimap multimap;

    ValuesCollection(ImmutableMultimap multimap) {
      this.multimap = multimap;
    }

    @Override
    public UnmodifiableIterator iterator() {
      return multimap.valueIterator();
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
      // Each key's collection writes its values at the running offset and returns the next free
      // index; with collections of two and one value starting at 0, offset goes 0, 2, 3.
      for (Object valueCollection : multimap.map.values()) {
        offset = ((ImmutableCollection) valueCollection).copyIntoArray(dst, offset);
      }
      return offset;
    }

    @Override
    public boolean contains(Object o) {
      // Goes through containsValue, so null yields false.
      return multimap.containsValue(o);
    }

    @Override
    public int size() {
      // Matches the total pair count, since every pair contributes one value.
      return multimap.size();
    }

    protected boolean isPartialView() {
      throw new AbstractMethodError();
    }
  }

  // View of all key-value pairs; contains accepts only Map.Entry objects and checks them against
  // the multimap.
  private static class EntryCollection extends ImmutableCollection {
    final ImmutableMultimap multimap;

    EntryCollection(ImmutableMultimap multimap) {
      this.multimap = multimap;
    }

    @Override
    public UnmodifiableIterator iterator() {
      return multimap.entryIterator();
    }

    @Override
    public boolean contains(Object o) {
      if (o instanceof Map.Entry) {
        Map.Entry entry = (Map.Entry) o;
        // Checked as a key-value pair, so (a,1) matches only if 1 is stored under a.
        return multimap.containsEntry(entry.getKey(), entry.getValue());
      }
      return false;
    }

    @Override
    public int size() {
      return multimap.size();
    }

    protected boolean isPartialView() {
      throw new AbstractMethodError();
    }
  }

  // Collects pairs before build and groups them by key.
  public abstract static class Builder {
    /**
     * Values are grouped by key. Keys keep their first-put order unless keyComparator is set.
     */
    final Map builderMap = Maps.newLinkedHashMap();
     /**
      * When set, build orders keys with this comparator; otherwise first-put order stays.
      */
     Comparator keyComparator;
     /**
      * Passed to fromMapEntries as is; it stays null when no value order was set.
      */
     Comparator valueComparator;

    /**
     * Per-key collection; the default ArrayList keeps duplicates and insertion order, so put(k, v)
     * twice stores v twice.
     */
    Collection createCollection() {
      return new ArrayList<>();
    }

    public Builder put(Object key, Object value) {
      // A null key or value fails here, and the message names the other half of the pair.
      Preconditions.checkNotNull(key, "null key in entry: null=%s", value);
      Preconditions.checkNotNull(value, "null value in entry: %s=null", key);
      Collection collection = (Collection) builderMap.get(key);
      // The first put for a key creates its collection; later puts for that key reuse it.
      if (collection == null) {
        builderMap.put(key, collection = createCollection());
      }
      collection.add(value);
      return this;
    }

    public ImmutableMultimap build() {
      Collection entries = builderMap.entrySet();
      if (keyComparator != null) {
        // Sorts the entries by key with keyComparator, placing nulls first.
        entries = Ordering.from(keyComparator).nullsFirst().onResultOf(entry -> ((Map.Entry) entry).getKey()).sortedCopy(entries);
      }
      // Values go on grouped per key, together with valueComparator.
      return ImmutableMultimaps.fromMapEntries(entries, valueComparator);
    }
  }
}
