/*
 * Static helpers for coroutine dispatchers: validating a parallelism level and optionally wrapping
 * a dispatcher with a name.
 */
package com.ralvovio;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.NamedDispatcher;

public abstract class CoroutineUtils {
    public static final void checkParallelism(int i) {
        if (i < 1) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + i).toString());
        }
    }

    public static final CoroutineDispatcher withName(CoroutineDispatcher dispatcher, String name) {
        // A null name returns the same dispatcher, unwrapped.
        return name != null ? new NamedDispatcher(dispatcher, name) : dispatcher;
    }
}
