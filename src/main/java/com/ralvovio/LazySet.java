package com.ralvovio;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects Provider items until the first get. That call builds the set and resolves everything
 * pending; later additions resolve at once.
 */
class LazySet implements Provider {

    private volatile Set values = null;

    private volatile Set pending = Collections.newSetFromMap(new ConcurrentHashMap());

    LazySet(Collection collection) {
        this.pending.addAll(collection);
    }

    static LazySet fromCollection(Collection collection) {
        // The argument must be a Set; any other collection throws ClassCastException.
        return new LazySet((Set) collection);
    }

    private synchronized void flushPending(Set values) {
        for (Provider lazyValue : (Set<Provider>) this.pending) {
            values.add(lazyValue.get());
        }
        this.pending = null;
    }

    synchronized void addPending(Provider lazyValue) {
        if (this.values == null) {
            this.pending.add(lazyValue);
        } else {
            this.values.add(lazyValue.get());
        }
    }

    @Override
    public Set get() {
        if (this.values == null) {
            synchronized (this) {
                // Re-checked under the lock so that only one thread creates the set and flushes
                // pending. The set is published only once it is filled, so a thread that skips the
                // lock never sees it part way.
                if (this.values == null) {
                    Set values = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending(values);
                    this.values = values;
                }
            }
        }
        // A read-only view: callers cannot add to it, but later addPending results show through.
        return Collections.unmodifiableSet(this.values);
    }
}
