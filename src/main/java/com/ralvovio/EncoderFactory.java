/*
 * One-method factory that builds an Encoder from properties and a pipeline flag.
 */
package com.ralvovio;

/** Creates encoders. */
public interface EncoderFactory {

  Encoder create(EncoderProperties properties, boolean pipeline);
}
