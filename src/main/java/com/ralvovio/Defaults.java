/*
 * Abstract holder with one static Companion; the marker-taking Companion constructor ignores its
 * argument and calls the private one.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Defaults {
   public static final Defaults.Companion Companion = new Defaults.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
