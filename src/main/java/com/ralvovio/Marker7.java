/*
 * Empty abstract class with no members; it can only be subclassed, never instantiated directly.
 */
package com.ralvovio;

public abstract class Marker7 {}
