/*
 * Wraps a LazyStringList and exposes it as List<String>. Reads, iteration, positions and size are
 * all forwarded to the delegate, so the view tracks its current contents. Methods that
 * AbstractList builds on get, size and iterator, such as contains and indexOf, therefore see the
 * delegate too.
 */
package com.ralvovio;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import kotlin.reflect.jvm.internal.impl.protobuf.LazyStringList;

/**
 * Read-only view that presents a LazyStringList as Strings. Every element is cast on access, so a
 * non-String element throws ClassCastException. All mutators throw UnsupportedOperationException.
 */
public class StringListView extends AbstractList<String> implements RandomAccess, LazyStringList {
    private final LazyStringList delegate;

    public StringListView(LazyStringList internalList) {
        this.delegate = internalList;
    }

    @Override
    public String get(int index) {
        return (String) delegate.get(index);
    }

    /**
     * The delegate's underlying list is returned as it is, not wrapped.
     */
    @Override
    public List getUnderlyingElements() {
        //noinspection unchecked
        return delegate.getUnderlyingElements();
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // This field shadows the outer delegate, which is why the outer one is reached through
            // StringListView.this.
            Iterator<?> delegate = StringListView.this.delegate.iterator();

            @Override
            public String next() {
                return (String) delegate.next();
            }

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {
            // The start index goes straight to the delegate, so bounds checking and the resulting
            // cursor position come from it.
            ListIterator<?> delegate = StringListView.this.delegate.listIterator(index);

            // Both add and set route through this method and setElement, which throw, so the
            // iterator cannot change the delegate.
            public void addElement(String o) {
                throw new UnsupportedOperationException();
            }

            @Override
            public String next() {
                return (String) delegate.next();
            }

            @Override
            public String previous() {
                return (String) delegate.previous();
            }

            public void setElement(String o) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String o) {
                addElement(o);
            }

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return delegate.hasPrevious();
            }

            @Override
            public int nextIndex() {
                // Indices are forwarded rather than counted here, so they always match the
                // delegate's cursor.
                return delegate.nextIndex();
            }

            @Override
            public int previousIndex() {
                return delegate.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String o) {
                setElement(o);
            }
        };
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.protobuf.ByteString getByteString(int i) {
        // The byte form is forwarded without any cast, unlike get.
        return delegate.getByteString(i);
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // Returns this because the view already rejects every change.
        return this;
    }

    @Override
    public void add(kotlin.reflect.jvm.internal.impl.protobuf.ByteString byteString) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
