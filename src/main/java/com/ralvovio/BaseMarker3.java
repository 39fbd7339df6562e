/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.ralvovio;

public abstract class BaseMarker3 {}
