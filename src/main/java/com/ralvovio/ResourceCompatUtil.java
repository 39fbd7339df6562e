/*
 * Loads color state lists and drawables by resource id through AndroidX compatibility helpers:
 * colors through ContextCompat, drawables through the instance from ResourceManagerInternal.get().
 */
package com.ralvovio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public abstract class ResourceCompatUtil {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
