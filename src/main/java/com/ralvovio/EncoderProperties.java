package com.ralvovio;

/**
 * The properties an EncoderFactory creates an encoder from.
 */
public interface EncoderProperties {
}
