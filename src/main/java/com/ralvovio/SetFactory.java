package com.ralvovio;

import java.util.Set;

public abstract class SetFactory {

  /**
   * Delegates the conversion entirely to SetArrayUtils.toSet.
   */
  final public static Set asSet(ArgumentList list) {
    return SetArrayUtils.toSet(list);
  }
}
