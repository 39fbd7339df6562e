/*
 * Single-method callback that turns a RectF into a float.
 */
package com.ralvovio;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rectF);
}
