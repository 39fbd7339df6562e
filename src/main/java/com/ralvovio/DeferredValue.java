/*
 * Wraps a Computer so each invoke() returns Computer.compute applied to it.
 */
package com.ralvovio;

class DeferredValue implements NullaryFunction {
    private final Computer source;

    public DeferredValue(Computer computer) {
        this.source = computer;
    }

    @Override
    public Object invoke() {
        return Computer.compute(this.source);
    }
}
