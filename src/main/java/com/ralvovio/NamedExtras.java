/*
 * Read-only view of something that has a name and an extras byte array.
 */
package com.ralvovio;

public interface NamedExtras {
    byte[] getExtras();
    String getName();
}
