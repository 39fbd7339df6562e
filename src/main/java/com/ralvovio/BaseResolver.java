/*
 * Empty abstract class that declares no fields or methods of its own.
 */
package com.ralvovio;

public abstract class BaseResolver
{
}
