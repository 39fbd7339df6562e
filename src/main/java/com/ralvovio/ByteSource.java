package com.ralvovio;

/**
 * Bytes that a ResultParser parses.
 */
public interface ByteSource {
}
