package com.ralvovio;

/**
 * A stream that a ResultParser parses.
 */
public interface StreamSource {
}
