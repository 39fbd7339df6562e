package com.ralvovio;

import android.view.DisplayCutout;

/**
 * Each method returns the cutout's safe inset in pixels on that side.
 */
public final class DisplayCutoutInsets {
   public static final DisplayCutoutInsets INSTANCE = new DisplayCutoutInsets();

   private DisplayCutoutInsets() {
   }

   public final int getSafeInsetBottom(DisplayCutout displayCutout) {
      int inset = displayCutout.getSafeInsetBottom();
      return inset;
   }

   public final int getSafeInsetLeft(DisplayCutout displayCutout) {
      int inset = displayCutout.getSafeInsetLeft();
      return inset;
   }

   public final int getSafeInsetRight(DisplayCutout displayCutout) {
      int inset = displayCutout.getSafeInsetRight();
      return inset;
   }

   public final int getSafeInsetTop(DisplayCutout displayCutout) {
      int inset = displayCutout.getSafeInsetTop();
      return inset;
   }
}
