/*
 * Wraps Resources.getValueForDensity in a static method marked DoNotInline; the call writes the
 * value for the given resource id and density into outValue.
 */
package com.ralvovio;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class ResourcesHelper {

    /**
     * @see Resources#getValueForDensity(int, int, TypedValue, boolean)
     */
    @DoNotInline
    public static void getValueForDensity(@NonNull Resources resources,
            int id, int density, @NonNull TypedValue outValue, boolean resolveRefs) {
        resources.getValueForDensity(id, density, outValue, resolveRefs);
    }
}
