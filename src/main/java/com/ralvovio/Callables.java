package com.ralvovio;

import java.util.concurrent.Callable;

/**
 * Static utility methods pertaining to the {@link Callable} interface.
 *
 */
public abstract class Callables {

  /**
   * Creates a {@code Callable} that always returns the given value.
   */
  public static Callable callableOf(Object value) {
    // Returns the same value on every call, including null.
    return () -> value;
  }
}
