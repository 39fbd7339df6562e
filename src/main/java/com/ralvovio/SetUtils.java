package com.ralvovio;

import java.util.Collections;
import java.util.Set;

abstract class SetUtils
{
  /**
   * Only accepts sets made by newSet(); any other set throws ClassCastException.
   */
  public static Set unwrap(Set paramSet)
  {
    return ((ManagedSet)paramSet).getSet();
  }

  public static Set newSet()
  {
    return new ManagedSet();
  }

  public static Set singletonSet(Object paramObject)
  {
    return Collections.singleton(paramObject);
  }
}
