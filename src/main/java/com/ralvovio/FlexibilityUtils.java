package com.ralvovio;

public abstract class FlexibilityUtils {
   public static final boolean isFlexible(Flexibility $this$isFlexible) {
      // Any value other than INFLEXIBLE counts as flexible, null included.
      return $this$isFlexible != Flexibility.INFLEXIBLE;
   }
}
