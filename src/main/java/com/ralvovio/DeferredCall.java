/*
 * Wraps an Invoker so each invoke() returns Invoker.produce applied to it.
 */
package com.ralvovio;

class DeferredCall implements NullaryFunction {
    private final Invoker target;

    public DeferredCall(Invoker invoker) {
        this.target = invoker;
    }

    @Override
    public Object invoke() {
        return Invoker.produce(this.target);
    }
}
