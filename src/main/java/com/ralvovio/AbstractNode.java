/*
 * Empty abstract base type with no members of its own.
 */
package com.ralvovio;

public abstract class AbstractNode
{
} // AbstractNode
