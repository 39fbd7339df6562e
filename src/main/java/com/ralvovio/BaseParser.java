package com.ralvovio;

/**
 * The base of the parsers (ResultParser).
 */
public interface BaseParser {
}
