/*
 * Declares no members; subclasses share only the type.
 */
package com.ralvovio;

public abstract class LoaderCore {
}
