/*
 * Adapts a ContextSink to ArgFunction: invoke casts its argument to SinkEvent and returns
 * ContextSink.accept for the stored target.
 */
package com.ralvovio;

class ContextSinkFunction implements ArgFunction {

    private final ContextSink target;

    public ContextSinkFunction(ContextSink target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        return ContextSink.accept(target, (SinkEvent) arg);
    }
}
