package com.ralvovio;

/**
 * An event that a ResultCallback receives.
 */
public interface ResultEvent {
}
