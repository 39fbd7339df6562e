/*
 * Empty abstract class with no members; subclasses inherit nothing from it.
 */
package com.ralvovio;

public abstract class AbstractHolder2 {
}
