/*
 * Abstract holder with one static Companion instance; the public Companion constructor ignores its
 * DefaultConstructorMarker and calls the private one.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstantsHolder {
   public static final ConstantsHolder.Companion Companion = new ConstantsHolder.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
