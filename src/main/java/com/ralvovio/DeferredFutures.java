package com.ralvovio;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlinx.coroutines.Deferred;

public abstract class DeferredFutures {

    /**
     * The returned tag is the resolver's result that goes back to CallbackToFutureAdapter.getFuture.
     */
    private static final Object registerCompletion(final Deferred deferred, Object tag, CallbackToFutureAdapter.Completer completer) {
        deferred.invokeOnCompletion(new FutureCancelHandler(completer, deferred));
        return tag;
    }

    /**
     * The future settles only when the deferred completes. FutureCancelHandler maps the outcome.
     */
    public static final ListenableFuture asListenableFuture(final Deferred deferred, Object tag) {
        return CallbackToFutureAdapter.getFuture(completer -> registerCompletion(deferred, tag, completer));
    }

    // Default-argument form: bit 0 of mask selects the default tag.
    public static ListenableFuture asListenableFuture$default(Deferred deferred, Object tag, int mask, Object marker) {
        return asListenableFuture(deferred, (mask & 1) != 0 ? "Deferred.asListenableFuture" : tag);
    }
}
