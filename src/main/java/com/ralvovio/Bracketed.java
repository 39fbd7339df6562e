package com.ralvovio;

/**
 * Wraps a string so that toString shows it between angle brackets.
 */
public final class Bracketed {

    public final String value;

    public Bracketed(String str) {
        this.value = str;
    }

    public String toString() {
        // A null value prints as "<null>".
        return '<' + this.value + '>';
    }
}
