package com.ralvovio;

/**
 * A value that a CallbackHost receives.
 */
public interface CallbackValue {
}
