/*
 * Each invoke calls create on DefaultFactory's shared instance afresh; nothing is cached here.
 */
package com.ralvovio;

class SingletonSupplier implements NullaryFunction {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public SingletonSupplier() {
    }

    @Override
    public Object invoke() {
        return DefaultFactory.INSTANCE.create();
    }
}
