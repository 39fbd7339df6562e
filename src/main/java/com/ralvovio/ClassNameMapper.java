package com.ralvovio;

/**
 * Adapts ClassMappings.mapClass to Mapper2; non-Class arguments throw ClassCastException.
 */
class ClassNameMapper implements ArgFunction {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper();

    public ClassNameMapper() {
    }

    @Override
    public Object invoke(Object clazz) {
        return ClassMappings.mapClass((Class) clazz);
    }
}
