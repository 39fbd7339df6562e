/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.ralvovio;

public interface MarkerInterface {}
