package com.ralvovio;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

/**
 * Guava's ImmutableListMultimap.fromMapEntries role: freezes a builder's grouped values.
 */
final class ImmutableMultimaps {
    private ImmutableMultimaps() {
    }

    /**
     * Keeps the keys in the given order and each key's values in insertion order, or sorted by
     * valueComparator when there is one. Keys without values are left out.
     */
    static ImmutableMultimap fromMapEntries(Collection mapEntries, Comparator valueComparator) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        int size = 0;
        for (Object item : mapEntries) {
            Map.Entry entry = (Map.Entry) item;
            // toArray gives a new array, so the sort below leaves the builder's collection as it
            // was.
            Object[] values = ((Collection) entry.getValue()).toArray();
            if (valueComparator != null) {
                Arrays.sort(values, valueComparator);
            }
            // Empty groups are neither added nor counted: groups of 2, 0 and 3 values give two
            // keys and size 5.
            if (values.length > 0) {
                // The list takes the sorted array directly; nothing else holds a reference to it.
                builder.put(entry.getKey(), new RegularImmutableList(values, values.length));
                size += values.length;
            }
        }
        // The builder keeps the keys in order, and a repeated key makes build() throw
        // IllegalArgumentException. size is the total number of values across all keys.
        return new ImmutableMultimap(builder.build(), size) {
        };
    }
}
