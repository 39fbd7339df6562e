package com.ralvovio;

class ProviderFunction implements ArgFunction {
   private final Provider2.Resolver delegate;

   public ProviderFunction(Provider2.Resolver delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object invoke(Object value) {
      // Any argument that is not a Headers throws ClassCastException.
      return Provider2.Resolver.resolve(delegate, (Headers) value);
   }
}
