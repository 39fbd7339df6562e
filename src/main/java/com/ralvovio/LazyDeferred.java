/*
 * Member scope adapter whose worker scope is computed lazily: the constructor wraps the supplier
 * in a DeferredSupplier and asks the StorageManager for a not-null lazy value, and getWorkerScope
 * reads that value on each call. The static resolve invokes a supplier and, when the result is
 * itself an AbstractScopeAdapter, unwraps it to its actual scope.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class LazyDeferred extends AbstractScopeAdapter {

    private final NotNullLazyValue delegate;

    public LazyDeferred(StorageManager lock, NullaryFunction supplier) {
        delegate = lock.createLazyValue(new DeferredSupplier(supplier)::invoke);
    }

    public LazyDeferred(NullaryFunction supplier) {
        this(LockBasedStorageManager.NO_LOCKS, supplier);
    }

    // Default-argument form: bit 0 of mask selects the default storage.
    public LazyDeferred(StorageManager lock, NullaryFunction supplier, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 picks NO_LOCKS and ignores lock, while mask 0 keeps the given lock.
        this((mask & 1) != 0 ? LockBasedStorageManager.NO_LOCKS : lock, supplier);
    }

    static final MemberScope resolve(NullaryFunction function) {
        MemberScope scope = (MemberScope) function.invoke();
        MemberScope memberScope;
        if (scope instanceof AbstractScopeAdapter) {
            memberScope = ((AbstractScopeAdapter) scope).getActualScope();
        } else {
            memberScope = scope;
        }
        return memberScope;
    }

    @Override
    protected MemberScope getWorkerScope() {
        return (MemberScope) delegate.invoke();
    }
}
