package com.ralvovio;

/**
 * Defers OmValue.computeValue until invoke. The thunk itself stores no result, so each invoke
 * calls it again.
 */
class  OmValueThunk implements NullaryFunction {
    private final OmValue postDoInvoke;

    public OmValueThunk(OmValue omValue) {
        this.postDoInvoke = omValue;
    }

    @Override
    public Object invoke() {
        return OmValue.computeValue(postDoInvoke);
    }
}
