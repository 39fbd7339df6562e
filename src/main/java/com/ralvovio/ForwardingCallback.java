package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

class ForwardingCallback implements ArgFunction {
    private final ContextSink target;

    public ForwardingCallback(ContextSink target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object name) {
        // The argument must be a Name; any other type throws ClassCastException.
        return ContextSink.handleName(this.target, (Name) name);
    }
}
