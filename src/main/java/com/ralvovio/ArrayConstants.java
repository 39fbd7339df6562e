/*
 * Holds one shared zero-length ArrayItem array for callers needing an empty one.
 */
package com.ralvovio;

public abstract class ArrayConstants {
    public static final ArrayItem[] EMPTY = new ArrayItem[0];
}
