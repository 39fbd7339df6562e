/*
 * On every ValueAnimator frame, turns the animated Float into two alphas with
 * CrossfadeAlpha.computeAlphas and sets the first on firstView and the second on secondView,
 * skipping a null view.
 */
package com.ralvovio;

import android.animation.ValueAnimator;
import android.view.View;

public class AlphaCrossfadeListener implements ValueAnimator.AnimatorUpdateListener {

    private final View firstView;
    private final View secondView;
    private final float[] alphas;

    public AlphaCrossfadeListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
        alphas = new float[2];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs a Float-valued animator; the one two-slot array is reused on every frame.
        CrossfadeAlpha.computeAlphas((Float) animation.getAnimatedValue(), alphas);

        if (firstView != null) {
            firstView.setAlpha(alphas[0]);
        }
        if (secondView != null) {
            secondView.setAlpha(alphas[1]);
        }
    }
}
