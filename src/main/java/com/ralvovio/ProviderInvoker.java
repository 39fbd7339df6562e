/*
 * Defers creation from a LazyHolder2.ViewModelHostFactory: each invoke calls the static provide
 * with the stored factory and returns the result.
 */
package com.ralvovio;

class ProviderInvoker implements NullaryFunction {
    private final LazyHolder2.ViewModelHostFactory factory;

    public ProviderInvoker(LazyHolder2.ViewModelHostFactory viewModelHostFactory) {
        this.factory = viewModelHostFactory;
    }

    @Override
    public Object invoke() {
        return LazyHolder2.ViewModelHostFactory.provide(this.factory);
    }
}
