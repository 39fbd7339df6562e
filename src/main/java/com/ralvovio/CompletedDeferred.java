/*
 * Adapts an AbstractCoroutine into a Deferred by forwarding each Deferred member to the
 * coroutine's internal helpers. getCompleted goes to the completed-value accessor, await to the
 * internal suspending await, and getOnAwait to the internal select clause. The constructor always
 * passes true as the base's parent-job initialization flag and forwards the caller's active flag
 * unchanged.
 */
package com.ralvovio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

class CompletedDeferred extends AbstractCoroutine implements Deferred {

    public CompletedDeferred(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, true, active);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }

    @Override
    public SelectClause1 getOnAwait() {
        return getOnAwaitInternal();
    }
}
