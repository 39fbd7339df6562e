/*
 * NullaryFunction holding an owner and an argument that, on each invoke, returns
 * ThunkOwner.evaluate applied to both.
 */
package com.ralvovio;

class ThunkInvoker implements NullaryFunction {

    private final ThunkOwner owner;

    private final ThunkArgument argument;

    public ThunkInvoker(ThunkOwner owner, ThunkArgument argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return ThunkOwner.evaluate(owner, argument);
    }
}
