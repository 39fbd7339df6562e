/*
 * Holds an Owner and calls Owner.computeValue on it at every invoke.
 */
package com.ralvovio;

class LazyResultSupplier implements NullaryFunction {
    private final Owner owner;

    public LazyResultSupplier(Owner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Owner.computeValue(this.owner);
    }
}
