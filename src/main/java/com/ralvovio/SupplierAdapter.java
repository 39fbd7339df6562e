/*
 * Zero-argument function that, on each call, returns LazyHolder2.ViewModelHostFactory.createHost
 * applied to the stored source.
 */
package com.ralvovio;

class SupplierAdapter implements NullaryFunction {
    private final LazyHolder2 source;

    public SupplierAdapter(LazyHolder2 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return LazyHolder2.ViewModelHostFactory.createHost(this.source);
    }
}
