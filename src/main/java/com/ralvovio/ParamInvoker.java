package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

class ParamInvoker implements ArgFunction {
    private final ContextSink sink;

    public ParamInvoker(ContextSink sink) {
        this.sink = sink;
    }

    /**
     * A non-null argument that is not a Name throws ClassCastException.
     */
    @Override
    public Object invoke(Object name) {
        return ContextSink.onName(this.sink, (Name) name);
    }
}
