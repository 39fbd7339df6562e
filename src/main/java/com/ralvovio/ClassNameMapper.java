package com.ralvovio;

/**
 * Adapts ClassMappings.mapClass to Mapper2; non-Class arguments throw ClassCastException.
 */
class ClassNameMapper implements Mapper2 {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper();

    public ClassNameMapper() {
    }

    @Override
    public Object invoke(Object clazz) {
        return ClassMappings.mapClass((Class) clazz);
    }
}
