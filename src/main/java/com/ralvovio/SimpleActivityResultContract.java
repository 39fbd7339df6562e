/*
 * Contract whose input is itself the Intent to send: createIntent casts the input to Intent and
 * returns it unchanged, and parseResult wraps the result code and returned Intent in an
 * ActivityResult.
 */
package com.ralvovio;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SimpleActivityResultContract extends ResultContract {
   public static final Companion Companion = new Companion(null);

   public Intent passThroughIntent(Context context, Intent input) {
      return input;
   }

   @Override
   public ActivityResult parseResult(int resultCode, Intent intent) {
      return new ActivityResult(resultCode, intent);
   }

   @Override
   public Intent createIntent(Context context, Object input) {
      // A non-Intent input fails here with ClassCastException.
      return passThroughIntent(context, (Intent) input);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
