package com.ralvovio;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Collects LazyValue items until the first get. That call builds the set and resolves everything
 * pending; later additions resolve at once.
 */
class LazySet implements Supplier {

    private volatile Set values = null;

    private volatile Set pending = Collections.newSetFromMap(new ConcurrentHashMap());

    LazySet(Collection collection) {
        this.pending.addAll(collection);
    }

    static LazySet fromCollection(Collection collection) {
        // The argument must be a Set; any other collection throws ClassCastException.
        return new LazySet((Set) collection);
    }

    private synchronized void flushPending() {
        for (Supplier lazyValue : (Set<Supplier>) this.pending) {
            this.values.add(lazyValue.get());
        }
        this.pending = null;
    }

    synchronized void addPending(Supplier lazyValue) {
        if (this.values == null) {
            this.pending.add(lazyValue);
        } else {
            this.values.add(lazyValue.get());
        }
    }

    @Override // java.util.function.Supplier
    public Set get() {
        if (this.values == null) {
            synchronized (this) {
                // Re-checked under the lock so that only one thread creates the set and flushes
                // pending.
                if (this.values == null) {
                    this.values = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending();
                }
            }
        }
        // A read-only view: callers cannot add to it, but later addPending results show through.
        return Collections.unmodifiableSet(this.values);
    }
}
