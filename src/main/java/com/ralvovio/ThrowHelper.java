package com.ralvovio;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ThrowHelper {
   private static final ConcurrentHashMap cache = new ConcurrentHashMap();

   /**
    * Declared to return Void so callers can write "return throwIllegalState(...)", but it always
    * throws and never returns. A null message throws NullPointerException instead.
    */
   public static final Void throwIllegalState(String message) {
      throw new IllegalStateException(message.toString());
   }

   // Bit 0 of mask set means the message was left at its default.
   public static Void throwIllegalStateWithDefault(String message, int mask, Object unused) {
      if ((mask & 1) != 0) {
         message = "should not be called";
      }

      return throwIllegalState(message);
   }
}
