package com.ralvovio;

import java.lang.reflect.ParameterizedType;

/**
 * Adapts ParameterizedTypes.mapType to ArgFunction; the argument must be a ParameterizedType or the
 * cast throws.
 */
class ParameterizedTypeMapper implements ArgFunction {
    public static final ParameterizedTypeMapper INSTANCE = new ParameterizedTypeMapper();

    public ParameterizedTypeMapper() {
    }

    @Override
    public Object invoke(Object type) {
        return ParameterizedTypes.mapType((ParameterizedType) type);
    }
}
