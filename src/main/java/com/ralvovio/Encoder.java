package com.ralvovio;

/**
 * An encoder that an EncoderFactory creates.
 */
public interface Encoder {
}
