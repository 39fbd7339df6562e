package com.ralvovio;

/**
 * The mapping that StringMapper calls. The first commit holds no body for it, so this stand-in
 * hands the string back unchanged.
 */
public final class StringMappings {
    private StringMappings() {
    }

    /**
     * Returns the reference it is given, null included; nothing is mapped.
     */
    public static Object map(String value) {
        return value;
    }
}
