/*
 * Groups ViewGroup calls for the transition-group flag and the nested scroll axes in an inner
 * class; only the transition-group check is exposed publicly.
 */
package com.ralvovio;

import android.view.ViewGroup;

import androidx.annotation.DoNotInline;

public abstract class ViewGroupCompat {
    /**
     * DoNotInline keeps each of these calls in its own method instead of being inlined into its
     * callers.
     */
    abstract static class Api21Impl {
        @DoNotInline
        static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
            viewGroup.setTransitionGroup(isTransitionGroup);
        }

        @DoNotInline
        static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }

        @DoNotInline
        static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return Api21Impl.isTransitionGroup(viewGroup);
    }
}
