package com.ralvovio;

/**
 * The argument that a ThunkOwner evaluates with.
 */
public interface ThunkArgument {
}
