package com.ralvovio;

/** Static utility methods for {@code boolean} values. */
public abstract class Booleans {
  /**
   * Orders false before true, so compare(false, true) is -1, compare(true, false) is 1 and equal
   * inputs give 0.
   */
  public static int compare(boolean x, boolean y) {
    return (x == y) ? 0 : (x ? 1 : -1);
  }

  /**
   * Scans in order and stops at the first match; an empty array yields false.
   */
  public static boolean contains(boolean[] array, boolean target) {
    for (boolean value : array) {
      if (value == target) {
        return true;
      }
    }
    return false;
  }
}
