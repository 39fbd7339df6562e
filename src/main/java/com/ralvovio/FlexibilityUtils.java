/*
 * Tests a Java type flexibility: any value other than INFLEXIBLE counts as flexible.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public abstract class FlexibilityUtils {
   public static final boolean isFlexible(JavaTypeFlexibility flexibility) {
      return flexibility != JavaTypeFlexibility.INFLEXIBLE;
   }
}
