/*
 * Defers work: invoke passes the wrapped value to VoValue.computeValue, and the thunk itself
 * caches nothing.
 */
package com.ralvovio;

class  VoValueThunk implements NullaryFunction {
    private final VoValue value;

    public VoValueThunk(VoValue value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return VoValue.computeValue(value);
    }
}
