/*
 * Walks a SerialDescriptor's element descriptors in index order, read-only, using a countdown of
 * the elements left.
 */
package com.ralvovio;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlinx.serialization.descriptors.SerialDescriptor;

    public final class ReverseObjectIterator implements Iterator, KMappedMarker {
        // Number of elements still to be returned; elements come out starting from the first.
        private int elementsLeft;
        final SerialDescriptor args;

        ReverseObjectIterator(SerialDescriptor args) {
            this.args = args;
            elementsLeft = args.getElementsCount();
        }

        @Override
        public SerialDescriptor next() {
            // The index is the count minus the remaining elements, taken before the decrement.
            // With three elements, calls return indexes 0, 1 and 2, after which hasNext is false,
            // so check hasNext before each call.
            return args.getElementDescriptor(args.getElementsCount() - elementsLeft--);
        }

        @Override
        public boolean hasNext() {
            return elementsLeft > 0;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
