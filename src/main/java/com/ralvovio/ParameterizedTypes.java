package com.ralvovio;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Steps from a parameterized type to the parameterized type that owns it.
 */
public final class ParameterizedTypes {
    private ParameterizedTypes() {
    }

    /**
     * The owner type when it is parameterized too, else null (the end of the chain).
     */
    public static Object mapType(ParameterizedType type) {
        // A top-level type has a null owner, and instanceof is false for null, so null is
        // returned.
        Type owner = type.getOwnerType();
        return owner instanceof ParameterizedType ? owner : null;
    }
}
