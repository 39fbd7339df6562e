package com.ralvovio;

class ForwardingCallback implements ArgFunction {
    private final ContextSink target;

    public ForwardingCallback(ContextSink target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Key; any other type throws ClassCastException.
        return ContextSink.handleKey(this.target, (Key) obj);
    }
}
