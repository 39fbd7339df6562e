package com.ralvovio;

/**
 * The outcome that a Callback receives.
 */
public interface CallbackResult {
}
