/*
 * Declares a sink that submits values, dispatches disposable events, compares two values and
 * exposes its coroutine context.
 */
package com.ralvovio;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;

public interface ContextualSink {
    void dispatchEvent(DisposableHandle event);

    boolean isEquivalent(Object t, Object other);

    void submit(Object t);

    CoroutineContext getContext();
}
