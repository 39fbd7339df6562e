package com.ralvovio;

import kotlin.jvm.functions.Function0;

/**
 * The lazy initializer of a BoundCallback's setter: builds the invoker for its owner.
 */
final class InvokerInitializer implements Function0 {
    private final BoundCallback owner;

    InvokerInitializer(BoundCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Builds a new invoker on each call, for the owner given at construction.
        return BoundCallback.createInvoker(owner);
    }
}
