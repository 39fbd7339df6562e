/*
 * Declares an empty abstract class that subclasses can extend as a base.
 */
package com.ralvovio;

public abstract class Marker3 {
}
