/*
 * Wraps a factory and an owner as a no-argument function; each invoke passes both stored values to
 * LazyHolder2.ViewModelHostFactory.createFor, so the work runs on every call, not at construction.
 */
package com.ralvovio;

class DeferredInvoker implements NullaryFunction {
    private final LazyHolder2.ViewModelHostFactory factory;
    private final LazyHolder2 owner;

    public DeferredInvoker(LazyHolder2.ViewModelHostFactory factory, LazyHolder2 owner) {
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyHolder2.ViewModelHostFactory.createFor(factory, owner);
    }
}
