package com.ralvovio;

/**
 * The value that a Handle holds.
 */
public interface ResultValue {
}
