/*
 * Zero-argument function returning ScopeHolder.getScope for the captured holder each time it is
 * called.
 */
package com.ralvovio;

class ScopeSupplier implements NullaryFunction {

    private final ScopeHolder scope;

    public ScopeSupplier(ScopeHolder scopeHolder) {
        this.scope = scopeHolder;
    }

    @Override
    public Object invoke() {
        return ScopeHolder.getScope(scope);
    }
}
