/*
 * Empty abstract class: it declares nothing and cannot be instantiated directly.
 */
package com.ralvovio;

public abstract class ExtraMarker
{
}
