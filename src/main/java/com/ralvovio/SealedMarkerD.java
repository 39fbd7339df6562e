/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.ralvovio;

public abstract class SealedMarkerD {
}
