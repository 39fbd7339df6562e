/*
 * Abstract base whose single method maps one Frame to another Frame.
 */
package com.ralvovio;

abstract public class FrameTransformer {
    public abstract Frame transform(Frame frame);
}
