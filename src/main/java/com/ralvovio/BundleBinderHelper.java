/*
 * Singleton that stores a binder in a Bundle under a key, exposed as a static call through
 * INSTANCE or the class.
 */
package com.ralvovio;

import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.DoNotInline;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BundleBinderHelper {
   @NotNull
   public static final BundleBinderHelper INSTANCE = new BundleBinderHelper();

   private BundleBinderHelper() {
   }

   @JvmStatic
   @DoNotInline
   public static final void putBinder(@NotNull Bundle data, @NotNull String key, @Nullable IBinder value) {
      data.putBinder(key, value);
   }
}
