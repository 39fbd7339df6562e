/*
 * Empty abstract subclass of MotionLayout's TransitionAdapter that overrides nothing.
 */
package com.ralvovio;

public abstract class MotionLayoutBase extends androidx.constraintlayout.motion.widget.TransitionAdapter {
}
