package com.ralvovio;

class ValueThunk2 implements NullaryFunction {
    private final ValueThunkOwner target;
    /**
     * Defers the call to ValueThunkOwner.computeValue with the stored owner until invoke.
     */
    public ValueThunk2(ValueThunkOwner thunk) { this.target = thunk; }
    @Override public Object invoke() { return ValueThunkOwner.computeValue(target); }
}
