package com.ralvovio;

/**
 * Null checks of a multimap entry: neither its key nor its value may be null.
 */
final class Checks {
    private Checks() {
    }

    static void checkNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
