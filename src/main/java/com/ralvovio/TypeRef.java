package com.ralvovio;

/**
 * The delegate that a ProcessState hands out.
 */
public interface TypeRef {
}
