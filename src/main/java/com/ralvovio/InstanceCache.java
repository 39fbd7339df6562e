/*
 * Caches one value per Class in a ConcurrentHashMap and creates missing values with the given
 * one-argument factory; clear empties the cache.
 */
package com.ralvovio;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.reflect.jvm.internal.CacheByClass;

final class InstanceCache extends CacheByClass {

    private final ArgFunction factory;

    private final ConcurrentHashMap cache;

    public InstanceCache(ArgFunction argFunction) {
        this.factory = argFunction;
        this.cache = new ConcurrentHashMap();
    }

    @Override
    public Object get(Class clazz) {
        ConcurrentHashMap map = cache;
        Object value = map.get(clazz);
        // Two threads missing at once may both call the factory, but putIfAbsent keeps the first
        // stored value and both return it.
        if (value == null) {
            Object created = factory.invoke(clazz);
            Object previous = map.putIfAbsent(clazz, created);
            value = previous == null ? created : previous;
        }
        return value;
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
