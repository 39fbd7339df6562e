/*
 * Empty public abstract class that declares no fields or methods.
 */
package com.ralvovio;

public abstract class AbstractDescriptor {
}
