package com.ralvovio;

import kotlin.reflect.jvm.internal.KPropertyImpl;

class ModuleInvoker implements NullaryFunction {

    private final KPropertyImpl.Setter setter;

    public ModuleInvoker(KPropertyImpl.Setter setter) {
        this.setter = setter;
    }

    @Override
    public Object invoke() {
        // The descriptor is read on every invoke; nothing here caches it.
        return setter.getDescriptor();
    }
}
