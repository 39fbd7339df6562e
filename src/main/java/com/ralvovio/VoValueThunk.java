package com.ralvovio;

/**
 * Defers VoValue.computeValue until invoke. The thunk itself stores no result, so each invoke
 * calls it again.
 */
class  VoValueThunk implements NullaryFunction {
    private final VoValue postDoInvoke;

    public VoValueThunk(VoValue voValue) {
        this.postDoInvoke = voValue;
    }

    @Override
    public Object invoke() {
        return VoValue.computeValue(postDoInvoke);
    }
}
