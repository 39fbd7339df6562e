/*
 * Declares reading one value from a Lottie JSON reader with a float scale factor.
 */
package com.ralvovio;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;
import java.io.IOException;

abstract interface ValueReader
{
  public abstract Object readValue(JsonReader reader, float scale)
    throws IOException, EOFException;
}
