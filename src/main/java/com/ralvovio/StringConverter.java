package com.ralvovio;

/**
 * The conversion that StringCastFunction calls. The first commit holds no body for it, so this
 * stand-in hands the string back unchanged.
 */
public final class StringConverter {
    private StringConverter() {
    }

    /**
     * Returns the reference it is given, null included; nothing is converted.
     */
    public static Object convert(String value) {
        return value;
    }
}
