/*
 * Abstract contract that turns an input into an Intent, and a result code plus Intent back into an
 * output object. getSynchronousResult returns null unless a subclass overrides it to return a
 * SynchronousResult wrapping a value.
 */
package com.ralvovio;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ResultContract {
   public abstract Intent createIntent(Context context, Object input);

   @Nullable
   public ResultContract.SynchronousResult getSynchronousResult(@NotNull Context context, Object input) {
      return null;
   }

   public abstract Object parseResult(int resultCode, Intent intent);

   public static final class SynchronousResult {
      private final Object value;

      public SynchronousResult(Object value) {
         this.value = value;
      }

      public final Object getValue() {
         return this.value;
      }
   }
}
