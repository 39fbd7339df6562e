package com.ralvovio;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * The default-argument form of kotlinx.coroutines' CompletableDeferred(parent), which javac cannot
 * reach through Kotlin's synthetic CompletableDeferred$default. Bit 0 of mask set means no parent.
 */
public final class DeferredFactory {
    private DeferredFactory() {
    }

    /**
     * The last argument is never read.
     */
    public static <T> CompletableDeferred<T> create(Job parent, int mask, Object unused) {
        // Only bit 0 of mask is read. Mask 1 gives a deferred with no parent, whatever parent
        // holds; mask 0 gives a child of parent.
        return CompletableDeferredKt.CompletableDeferred((mask & 1) != 0 ? null : parent);
    }
}
