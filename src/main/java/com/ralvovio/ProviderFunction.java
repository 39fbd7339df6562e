package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.Name;

class ProviderFunction implements ArgFunction {
   private final Provider2.Resolver delegate;

   public ProviderFunction(Provider2.Resolver delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object invoke(Object name) {
      // Any argument that is not a Name throws ClassCastException.
      return Provider2.Resolver.resolve(delegate, (Name) name);
   }
}
