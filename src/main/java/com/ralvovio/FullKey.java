package com.ralvovio;

/**
 * The key that a ResultParser parses with.
 */
public interface FullKey {
}
