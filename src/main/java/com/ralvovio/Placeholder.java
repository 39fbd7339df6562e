/*
 * Declares a memberless abstract class that can only be instantiated through subclasses.
 */
package com.ralvovio;

public abstract class Placeholder {
}
