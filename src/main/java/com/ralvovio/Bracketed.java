/*
 * Holds a string and renders it in angle brackets, so "x" prints as <x>.
 */
package com.ralvovio;

public final class Bracketed {

    public final String value;

    public Bracketed(String value) {
        this.value = value;
    }

    public String toString() {
        return '<' + this.value + '>';
    }
}
