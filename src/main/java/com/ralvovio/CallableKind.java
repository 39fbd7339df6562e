package com.ralvovio;

/**
 * Kinds of callable members.
 */
public enum CallableKind {
    /**
     * Getters and setters are kinds of their own, apart from PROPERTY.
     */
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER,
}
