package com.ralvovio;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

/**
 * Base class of a callable reference, representing a property.
 */
public abstract class ReflectedPropertyBase extends PropertyReference1 implements KProperty1 {
    public ReflectedPropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected KCallable computeReflected() {
        return Reflection.property1(this);
    }

    @Override
    public Object invoke(Object obj) {
        // Invoking with a receiver reads the property through get.
        return get(obj);
    }

    @Override
    public KProperty1.Getter getGetter() {
        // The reflected element must be a KProperty1, or this cast throws
        // ClassCastException.
        return ((KProperty1) getReflected()).getGetter();
    }
}
