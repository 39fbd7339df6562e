package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

class FunctionWrapper implements ArgFunction {
   private final ArgFunction function;

   public FunctionWrapper(ArgFunction function) {
      this.function = function;
   }

   @Override
   public Object invoke(Object value) {
      // Any argument that is not a KotlinType throws ClassCastException.
      return this.function.invoke((KotlinType) value);
   }
}
