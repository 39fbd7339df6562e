/*
 * Wraps kotlin-reflect's getDesc as a one-argument function, shared through INSTANCE, so it can be
 * passed wherever an ArgFunction is expected.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

/**
 * Adapts ReflectClassUtilKt.getDesc to ArgFunction; non-Class arguments throw ClassCastException.
 */
class ClassNameMapper implements ArgFunction {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper();

    public ClassNameMapper() {
    }

    @Override
    public Object invoke(Object clazz) {
        return ReflectClassUtilKt.getDesc((Class) clazz);
    }
}
