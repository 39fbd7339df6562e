/*
 * Zero-argument function that defers to LazyDeferred.resolve with its stored source on every call.
 */
package com.ralvovio;

class DeferredSupplier implements NullaryFunction {
    private final NullaryFunction source;

    public DeferredSupplier(NullaryFunction source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return LazyDeferred.resolve(this.source);
    }
}
