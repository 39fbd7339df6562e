/*
 * Zero-argument function that passes the captured builder and locator to
 * ServiceLocatorBuilder.provide on each call and returns its result.
 */
package com.ralvovio;

class ProviderInvoker2 implements NullaryFunction {

    private final ServiceLocator.ServiceLocatorBuilder builder;

    private final ServiceLocator locator;

    public ProviderInvoker2(ServiceLocator.ServiceLocatorBuilder serviceLocatorBuilder, ServiceLocator serviceLocator) {
        this.builder = serviceLocatorBuilder;
        this.locator = serviceLocator;
    }

    @Override
    public Object invoke() {
        return ServiceLocator.ServiceLocatorBuilder.provide(builder, locator);
    }
}
