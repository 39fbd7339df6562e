package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Defers ScopeHolder.ViewModelHostFactory.resolve until invoke(). Nothing is cached, so each call
 * resolves again with the stored three values.
 */
class ProviderInitializer implements NullaryFunction {
    private final KotlinType context;
    private final ScopeHolder.ViewModelHostFactory initializer;
    private final ScopeHolder owner;

    public ProviderInitializer(KotlinType type, ScopeHolder.ViewModelHostFactory viewModelHostFactory, ScopeHolder viewModelStore) {
        this.context = type;
        this.initializer = viewModelHostFactory;
        this.owner = viewModelStore;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.ViewModelHostFactory.resolve(this.context, this.initializer, this.owner);
    }
}
