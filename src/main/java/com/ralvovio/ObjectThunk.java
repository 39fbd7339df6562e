package com.ralvovio;

/**
 * Defers the call to ThunkOwner.computeValue with the stored owner until invoke.
 */
class ObjectThunk implements NullaryFunction {
    private final ThunkOwner target;
    public ObjectThunk(ThunkOwner thunk) { this.target = thunk; }
    @Override public Object invoke() { return ThunkOwner.computeValue(target); }
}
