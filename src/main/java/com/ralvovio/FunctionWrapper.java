package com.ralvovio;

class FunctionWrapper implements ArgFunction {
   private final ArgFunction function;

   public FunctionWrapper(ArgFunction function) {
      this.function = function;
   }

   @Override
   public Object invoke(Object value) {
      // Any argument that is not a KotlinType2 throws ClassCastException.
      return TypeFunctions.apply(this.function, (KotlinType2) value);
   }
}
