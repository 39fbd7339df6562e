/*
 * Defers work: invoke passes the wrapped value to OmValue.computeValue, and the thunk itself
 * caches nothing.
 */
package com.ralvovio;

class  OmValueThunk implements NullaryFunction {
    private final OmValue value;

    public OmValueThunk(OmValue value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return OmValue.computeValue(value);
    }
}
