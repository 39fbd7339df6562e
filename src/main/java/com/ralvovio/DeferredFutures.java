package com.ralvovio;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class DeferredFutures {

    /**
     * The returned tag is the resolver's result that goes back to FutureAdapter.getFuture.
     */
    private static final Object registerCompletion(final DeferredValue deferred, Object tag, FutureAdapter.Completer completer) {
        deferred.invokeOnCompletion(new FutureCancelHandler(completer, deferred));
        return tag;
    }

    /**
     * The future settles only when the deferred completes. FutureCancelHandler maps the outcome.
     */
    public static final ListenableFuture asListenableFuture(final DeferredValue deferred, Object tag) {
        return FutureAdapter.getFuture(completer -> registerCompletion(deferred, tag, completer));
    }

    // Default-argument form: bit 0 of mask selects the default tag.
    public static ListenableFuture asListenableFuture$default(DeferredValue deferred, Object tag, int mask, Object marker) {
        return asListenableFuture(deferred, (mask & 1) != 0 ? "Deferred.asListenableFuture" : tag);
    }
}
