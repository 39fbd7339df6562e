/*
 * Deferred call that hands its captured owner to ThunkOwner.computeValue.
 */
package com.ralvovio;

class ObjectThunk implements NullaryFunction {
    private final ThunkOwner owner;
    public ObjectThunk(ThunkOwner owner) { this.owner = owner; }
    @Override public Object invoke() { return ThunkOwner.computeValue(owner); }
}
