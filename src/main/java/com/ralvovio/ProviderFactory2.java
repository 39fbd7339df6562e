package com.ralvovio;

/**
 * Each get() builds a new DispatchBinding from fresh provider values, and nothing is cached.
 */
public final class ProviderFactory2 implements Provider3 {
    private final DependencyProvider contextProvider;
    private final DependencyProvider dispatcherProvider;

    public ProviderFactory2(DependencyProvider contextProvider, DependencyProvider dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Same as calling the constructor directly.
     */
    public static ProviderFactory2 of(DependencyProvider contextProvider, DependencyProvider dispatcherProvider) {
        return new ProviderFactory2(contextProvider, dispatcherProvider);
    }

    public static DispatchBinding create(ContextSource context, DispatcherSource dispatcher) {
        return new DispatchBinding(context, dispatcher);
    }

    @Override
    public DispatchBinding get() {
        // The casts throw ClassCastException if a provider yields another type.
        return create((ContextSource) contextProvider.get(), (DispatcherSource) dispatcherProvider.get());
    }
}
