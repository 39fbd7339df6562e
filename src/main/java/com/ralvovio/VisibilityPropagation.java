/*
 * Records, for each view in a transition, its visibility and the on-screen position of its center,
 * and reads them back through getters. captureValues stores both under its own keys. It reuses a
 * visibility already captured under the visibility transition's key when one is present. The
 * getters tolerate missing data: coordinates come back as -1 and visibility as View.GONE when the
 * values or their entries are absent.
 */
package com.ralvovio;

import android.view.View;

import androidx.transition.TransitionValues;
import androidx.transition.TransitionPropagation;

public abstract class VisibilityPropagation extends TransitionPropagation {
    private static final String[] PROPAGATION_PROPERTIES;

    static {
        // getPropagationProperties reports these two keys, and they match the keys written in
        // captureValues.
        PROPAGATION_PROPERTIES = new String[]{"android:visibilityPropagation:visibility", "android:visibilityPropagation:center"};
    }

    private static int getCoordinate(TransitionValues transitionValues, int index) {
        if (transitionValues == null) {
            return -1;
        }
        int[] position = (int[]) transitionValues.values.get("android:visibilityPropagation:center");
        if (position == null) {
            return -1;
        }
        // Index 0 is x and 1 is y; any other index is out of bounds for the two-element array.
        return position[index];
    }

    @Override
    public void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A value already stored under the visibility transition's key wins over the view's
        // current visibility.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = Integer.valueOf(view.getVisibility());
        }
        transitionValues.values.put("android:visibilityPropagation:visibility", visibility);
        int[] center = new int[2];
        view.getLocationOnScreen(center);
        // Center is the screen origin plus rounded translation plus half the size. For example,
        // left 100, translationX 4.6 and width 51 give 100 + 5 + 25 = 130, using integer division.
        center[0] = center[0] + Math.round(view.getTranslationX());
        center[0] = center[0] + (view.getWidth() / 2);
        center[1] = center[1] + Math.round(view.getTranslationY());
        center[1] = center[1] + (view.getHeight() / 2);
        transitionValues.values.put("android:visibilityPropagation:center", center);
    }

    @Override
    public String[] getPropagationProperties() {
        return PROPAGATION_PROPERTIES;
    }

    public int getStartX(TransitionValues transitionValues) {
        return getCoordinate(transitionValues, 0);
    }

    public int getVisibility(TransitionValues transitionValues) {
        if (transitionValues == null) {
            // View.GONE is reported when no visibility was captured.
            return View.GONE;
        }
        Integer visibility = (Integer) transitionValues.values.get("android:visibilityPropagation:visibility");
        if (visibility == null) {
            return View.GONE;
        }
        return visibility.intValue();
    }

    public int getStartY(TransitionValues transitionValues) {
        return getCoordinate(transitionValues, 1);
    }
}
