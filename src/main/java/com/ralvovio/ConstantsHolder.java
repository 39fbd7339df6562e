package com.ralvovio;

public abstract class ConstantsHolder {
   public static final ConstantsHolder.Companion Companion = new ConstantsHolder.Companion((Scope)null);

   /**
    * Companion has no state. Its public constructor forwards to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(Scope $constructor_marker) {
         this();
      }
   }
}
