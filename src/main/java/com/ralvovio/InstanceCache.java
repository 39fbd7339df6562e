package com.ralvovio;

import java.util.concurrent.ConcurrentHashMap;

final class InstanceCache extends InstanceCreator {

    private final ArgFunction factory;

    private final ConcurrentHashMap cache;

    public InstanceCache(ArgFunction argFunction) {
        this.factory = argFunction;
        this.cache = new ConcurrentHashMap();
    }

    @Override
    public Object getInstance(Class clazz) {
        ConcurrentHashMap map = cache;
        Object value = map.get(clazz);
        // Under contention the factory may run more than once for a class. Only the first stored
        // result is returned, and a null from the factory makes putIfAbsent throw.
        if (value == null) {
            Object created = factory.invoke(clazz);
            Object previous = map.putIfAbsent(clazz, created);
            value = previous == null ? created : previous;
        }
        return value;
    }
}
