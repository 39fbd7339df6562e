/*
 * Declares an empty interface with no members of its own.
 */
package com.ralvovio;

public interface Marker2 {
}
