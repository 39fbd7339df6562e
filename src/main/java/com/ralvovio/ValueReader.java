package com.ralvovio;

import java.io.EOFException;

/**
 * Reads a single value and throws on malformed input or an early end.
 */
abstract interface ValueReader
{
  public abstract Object readValue(JsonSource paramJsonSource, float paramFloat)
    throws ValueParseException, EOFException;
}
