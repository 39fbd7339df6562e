/*
 * Zero-argument function that builds a value on each invoke by passing its stored LazyHolder to
 * LazyHolder.createValue.
 */
package com.ralvovio;

class DelegatingSupplier implements NullaryFunction {
    private final LazyHolder owner;

    public DelegatingSupplier(LazyHolder holder) {
        owner = holder;
    }

    @Override
    public Object invoke() {
        return LazyHolder.createValue(owner);
    }
}
