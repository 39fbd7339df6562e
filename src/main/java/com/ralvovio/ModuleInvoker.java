package com.ralvovio;

import kotlin.reflect.jvm.internal.KPropertyImpl;

class ModuleInvoker implements NullaryFunction {

    private final KPropertyImpl.Setter holder;

    public ModuleInvoker(KPropertyImpl.Setter viewModelFactory) {
        this.holder = viewModelFactory;
    }

    @Override
    public Object invoke() {
        // Creation runs on every invoke; nothing here caches the result.
        return holder.getDescriptor();
    }
}
