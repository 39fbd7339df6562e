package com.ralvovio;

/**
 * Abstract with no members, so it serves only as a supertype.
 */
public abstract class EmptyParent {
}
