/*
 * Function object turning a Java Class argument into its Kotlin class; INSTANCE is a shared
 * instance.
 */
package com.ralvovio;

import kotlin.jvm.JvmClassMappingKt;

class ClassMapper implements ArgFunction {
   public static final ClassMapper INSTANCE = new ClassMapper();

   public ClassMapper() {
   }

   @Override
   public Object invoke(Object value) {
      // Arguments that are not a Class throw ClassCastException.
      return JvmClassMappingKt.getKotlinClass((Class) value);
   }
}
