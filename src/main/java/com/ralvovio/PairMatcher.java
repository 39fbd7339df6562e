package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * Predicate over pairs of declaration descriptors; AlwaysMatcher is a shared matcher that accepts
 * every pair.
 */
public interface PairMatcher {
  boolean matches(DeclarationDescriptor left, DeclarationDescriptor right);

 final class AlwaysMatcher implements PairMatcher {

    public static final AlwaysMatcher INSTANCE = new AlwaysMatcher();

    private AlwaysMatcher() {
    }

    @Override
    public boolean matches(DeclarationDescriptor left, DeclarationDescriptor right) {
      // Ignores both arguments, null ones included, and accepts every pair.
      return true;
    }
  }
}
