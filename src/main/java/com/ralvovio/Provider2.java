/*
 * Declares a resolver that maps a kotlin-reflect Name to a result; the static form simply forwards
 * to the instance call.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * A provider whose resolver resolves names.
 */
public interface Provider2 {
    interface Resolver {
        Object resolve(Name name);

        static Object resolve(Resolver resolver, Name name) {
            return resolver.resolve(name);
        }
    }
}
