/*
 * Wraps a SerialDescriptor's elements as read-only Iterables, one for the element descriptors and
 * one for the element names, both in index order from 0 upward.
 */
package com.ralvovio;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class IterableFactory {

    public static final Iterable elementDescriptors(final SerialDescriptor args) {
        final class ReverseObjectIterable implements Iterable, KMappedMarker {
            @Override
            public Iterator iterator() {
                // Each call makes a new iterator, so the iterable can be walked any number of
                // times, and every pass starts at index 0.
                return new ReverseObjectIterator(args);
            }
        }
        return new ReverseObjectIterable();
    }

    /**
     * Same as elementDescriptors, but yields element names in forward order.
     */
    public static final Iterable elementNames(final SerialDescriptor args) {
        final class ReverseStringIterable implements Iterable, KMappedMarker {
            @Override
            public Iterator iterator() {
                return new ReverseStringIterator(args);
            }
        }
        return new ReverseStringIterable();
    }
}
