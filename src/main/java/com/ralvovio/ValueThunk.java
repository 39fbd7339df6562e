package com.ralvovio;

/**
 * Defers the value lookup: nothing is read from the host until invoke is called.
 */
class ValueThunk implements NullaryFunction {
    private final ValueHost source;

    public ValueThunk(ValueHost hx) {
        source = hx;
    }

    @Override
    public Object invoke() {
        return ValueHost.produceValue(source);
    }
}
