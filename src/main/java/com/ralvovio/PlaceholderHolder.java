/*
 * Declares an abstract type with no members, which cannot itself be instantiated.
 */
package com.ralvovio;

public abstract class PlaceholderHolder {

}
