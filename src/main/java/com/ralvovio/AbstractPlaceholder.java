/*
 * Declares an empty abstract class with no declared members of its own.
 */
package com.ralvovio;

public abstract class AbstractPlaceholder {}
