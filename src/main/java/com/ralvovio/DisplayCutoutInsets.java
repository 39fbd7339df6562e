/*
 * Singleton that reads the four safe-inset sizes of a DisplayCutout, one getter per edge, each
 * returning the platform value unchanged.
 */
package com.ralvovio;

import android.view.DisplayCutout;

public final class DisplayCutoutInsets {
   public static final DisplayCutoutInsets INSTANCE = new DisplayCutoutInsets();

   private DisplayCutoutInsets() {
   }

   /**
    * A null cutout throws NullPointerException here and in the other three getters, so callers
    * must check for it before calling.
    */
   public final int getSafeInsetBottom(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetBottom();
   }

   public final int getSafeInsetLeft(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetLeft();
   }

   public final int getSafeInsetRight(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetRight();
   }

   public final int getSafeInsetTop(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetTop();
   }
}
