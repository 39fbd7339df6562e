package com.ralvovio;

/**
 * Base class of a callable reference, representing a property.
 */
public abstract class ReflectedPropertyBase extends PropertyCallableReference implements ReadableProperty {
    public ReflectedPropertyBase(Object obj, Class cls, String str, String str2, int flags) {
        super(obj, cls, str, str2, flags);
    }

    @Override
    protected CallableElement computeReflected() {
        return Reflections.resolveProperty(this);
    }

    @Override
    public Object invoke(Object obj) {
        // Invoking with a receiver reads the property through get.
        return get(obj);
    }

    @Override
    public ReadableProperty.Getter getGetter() {
        // The reflected element must be a ReadableProperty, or this cast throws
        // ClassCastException.
        return ((ReadableProperty) getReflected()).getGetter();
    }
}
