/*
 * Declares an empty abstract subclass of LoaderCore that adds no members.
 */
package com.ralvovio;

public abstract class BaseLoader extends LoaderCore {
}
