/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.ralvovio;

public abstract class Marker6 {}
