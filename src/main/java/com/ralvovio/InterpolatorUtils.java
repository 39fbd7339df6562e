package com.ralvovio;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class InterpolatorUtils {
    /**
     * id must be an interpolator resource id. AnimationUtils throws if it names no such resource.
     */
    public static Interpolator loadInterpolator(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }
}
