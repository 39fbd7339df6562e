package com.ralvovio;

/**
 * A frame that a FrameTransformer maps.
 */
public interface Frame {
}
