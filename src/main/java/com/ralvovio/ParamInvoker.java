package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

class ParamInvoker implements ArgFunction {
    private final ContextSink owner;

    public ParamInvoker(ContextSink contextSink) {
        this.owner = contextSink;
    }

    /**
     * A non-null argument that is not a Name throws ClassCastException.
     */
    @Override // com.ralvovio.ArgFunction
    public Object invoke(Object obj) {
        return ContextSink.onHeaders(this.owner, (Name) obj);
    }
}
