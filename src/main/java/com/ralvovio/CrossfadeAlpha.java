package com.ralvovio;

/**
 * Alphas of a cross-fade between two views at a progress from 0 to 1.
 */
public abstract class CrossfadeAlpha {
    /** Slot 0 gets the fading-out alpha (1 - progress), slot 1 the fading-in alpha (progress). */
    public static void computeAlphas(float progress, float[] outAlphas) {
        // outAlphas needs at least two slots. progress is not clamped, so 1.2 gives -0.2 and 1.2.
        outAlphas[0] = 1f - progress;
        outAlphas[1] = progress;
    }
}
