package com.ralvovio;

/**
 * A locator that its builders provide services from.
 */
public interface ServiceLocator {
    interface ServiceLocatorBuilder {
        Object provide(ServiceLocator locator);

        /**
         * The static form of the call. The locator is passed through unchanged.
         */
        static Object provide(ServiceLocatorBuilder builder, ServiceLocator locator) {
            return builder.provide(locator);
        }
    }
}
