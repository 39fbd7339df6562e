package com.ralvovio;

public interface PairMatcher {
  boolean matches(Context2 left, Context2 right);

 /**
  * Accepts every pair, nulls included.
  */
 final class AlwaysMatcher implements PairMatcher {

    public static final AlwaysMatcher INSTANCE = new AlwaysMatcher();

    private AlwaysMatcher() {
    }

    @Override
    public boolean matches(Context2 left, Context2 right) {
      return true;
    }
  }
}
