/*
 * Captures a Kotlin type, a ViewModelHostFactory and a ScopeHolder. A later invoke() hands all
 * three to ViewModelHostFactory.resolve and returns its result.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

class ProviderInitializer implements NullaryFunction {
    private final KotlinType type;
    private final ScopeHolder.ViewModelHostFactory factory;
    private final ScopeHolder holder;

    public ProviderInitializer(KotlinType type, ScopeHolder.ViewModelHostFactory factory, ScopeHolder holder) {
        this.type = type;
        this.factory = factory;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.ViewModelHostFactory.resolve(this.type, this.factory, this.holder);
    }
}
