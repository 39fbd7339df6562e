package com.ralvovio;

/**
 * The value that a ResultParser's Success carries.
 */
public interface ParsedValue {
}
