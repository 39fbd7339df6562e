/*
 * Collects ViewPropertyAnimatorCompat animators, gives each the shared duration, interpolator and
 * listener, and starts them together, reporting the group as one animation. Once startAnimators
 * sets started, the setters and addAnimator are ignored until cancel or the group's end clears it.
 * The inner adapter turns the per-view callbacks into a single start and a single end for the
 * outer listener, passing null as the view.
 */
package com.ralvovio;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class AnimatorSetBuilder {

    private boolean started;
    final ArrayList animators = new ArrayList<>();
    ViewPropertyAnimatorListener listener;
    private Interpolator interpolator;
    /**
     * A negative value leaves each animator's own duration in place.
     */
    private long duration = -1;
    private final ViewPropertyAnimatorListenerAdapter animatorListener = new ViewPropertyAnimatorListenerAdapter() {
        private boolean startDispatched = false;
        private int finishedCount = 0;

        @Override
        public void onAnimationEnd(View view) {
            finishedCount++;
            // Fires once every animator has ended. With three animators, the third onAnimationEnd
            // call notifies the listener and clears started, so the same list can be started
            // again.
            if (finishedCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }

                resetState();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first view to start is reported; the flag is cleared again when the group
            // ends.
            if (startDispatched) {
                return;
            }

            startDispatched = true;

            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void resetState() {
            finishedCount = 0;
            startDispatched = false;
            reset();
        }
    };

    public void cancel() {
        if (!started) {
            return;
        }

        for (androidx.core.view.ViewPropertyAnimatorCompat animator : (ArrayList<androidx.core.view.ViewPropertyAnimatorCompat>) animators) {
            animator.cancel();
        }
        started = false;
    }

    void reset() {
        started = false;
    }

    public AnimatorSetBuilder addAnimator(androidx.core.view.ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }

        return this;
    }

    /**
     * Unlike addAnimator, this does not check started. The second animator is delayed by the
     * first's duration as read now, for example 300 ms, so a later setDuration does not move that
     * delay.
     */
    public AnimatorSetBuilder addAnimatorPair(androidx.core.view.ViewPropertyAnimatorCompat firstAnimator, androidx.core.view.ViewPropertyAnimatorCompat secondAnimator) {
        animators.add(firstAnimator);
        secondAnimator.setStartDelay(firstAnimator.getDuration());
        animators.add(secondAnimator);
        return this;
    }

    public AnimatorSetBuilder setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }

        return this;
    }

    public AnimatorSetBuilder setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }

        return this;
    }

    public AnimatorSetBuilder setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }

        return this;
    }

    public void startAnimators() {
        if (started) {
            return;
        }
        for (androidx.core.view.ViewPropertyAnimatorCompat animator : (ArrayList<androidx.core.view.ViewPropertyAnimatorCompat>) animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }

            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            // The counting adapter is attached only when a listener was set before starting.
            if (listener != null) {
                animator.setListener(animatorListener);
            }

            animator.start();
        }

        started = true;
    }
}
