/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.ralvovio;

public abstract class AbstractStub {
}
