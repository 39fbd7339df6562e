/*
 * Deferred call that hands its captured owner to ValueThunkOwner.computeValue.
 */
package com.ralvovio;

class ValueThunk2 implements NullaryFunction {
    private final ValueThunkOwner owner;
    public ValueThunk2(ValueThunkOwner owner) { this.owner = owner; }
    @Override public Object invoke() { return ValueThunkOwner.computeValue(owner); }
}
