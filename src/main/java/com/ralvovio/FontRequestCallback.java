/*
 * Abstract callback that reports either a failure code or a retrieved Typeface with its
 * weight-support flag.
 */
package com.ralvovio;

import android.graphics.Typeface;

public abstract class FontRequestCallback
{
  public abstract void onFontRequestFailed(int failCode);

  public abstract void onFontRetrieved(Typeface typeface, boolean isWeightSupported);
}
