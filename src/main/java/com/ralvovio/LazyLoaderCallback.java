/*
 * NullaryFunction adapter whose invoke returns LazyLoader.computeValue applied to the held loader.
 */
package com.ralvovio;

class LazyLoaderCallback implements NullaryFunction {
    private final LazyLoader loader;

    public LazyLoaderCallback(LazyLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object invoke() {
        return LazyLoader.computeValue(loader);
    }
}
