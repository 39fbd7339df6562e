/*
 * Empty abstract subtype of RuntimeNodeBase, adding no members.
 */
package com.ralvovio;

public abstract class AbstractRuntimeNode
    extends RuntimeNodeBase
{
} // AbstractRuntimeNode
