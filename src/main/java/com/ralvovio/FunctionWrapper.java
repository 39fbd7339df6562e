package com.ralvovio;

class FunctionWrapper implements Mapper2 {
   private final Mapper2 function;

   public FunctionWrapper(Mapper2 function) {
      this.function = function;
   }

   @Override
   public Object invoke(Object value) {
      // Any argument that is not a KotlinType2 throws ClassCastException.
      return TypeFunctions.apply(this.function, (KotlinType2) value);
   }
}
