package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LazyDeferred extends ScopeAdapterBase {

    private final NullaryFunction delegate;

    public LazyDeferred(StorageProvider lock, NullaryFunction supplier) {
        // The supplier runs lazily through the storage's lazy value, so the scope is built on the
        // first getDelegateScope call and not here.
        delegate = lock.createLazyValue(new DeferredSupplier(supplier));
    }

    public LazyDeferred(NullaryFunction supplier) {
        this(PlainStorage.DEFAULT, supplier);
    }

    // Default-argument form: bit 0 of mask selects the default storage.
    public LazyDeferred(StorageProvider lock, NullaryFunction supplier, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? PlainStorage.DEFAULT : lock, supplier);
    }

    /**
     * Unwraps just one level when the supplied scope is itself an adapter. Other scopes are
     * returned as they are.
     */
    static final ScopeView resolve(NullaryFunction function) {
        ScopeView scope = (ScopeView) function.invoke();
        ScopeView memberScope;
        if (scope instanceof ScopeAdapterBase) {
            memberScope = ((ScopeAdapterBase) scope).unwrapScope();
        } else {
            memberScope = scope;
        }
        return memberScope;
    }

    @Override
    protected ScopeView getDelegateScope() {
        // Each call returns the value held by the lazy delegate.
        return (ScopeView) delegate.invoke();
    }
}
