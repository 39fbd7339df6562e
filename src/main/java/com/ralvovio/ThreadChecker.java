package com.ralvovio;

/**
 * A checker bound to one thread.
 */
public interface ThreadChecker {
}
