/*
 * Builds sets through Kotlin's SetBuilder: newSet starts one and unwrap finishes it.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.Set;
import kotlin.collections.builders.SetBuilder;

abstract class SetUtils
{
  public static Set unwrap(Set paramSet)
  {
    // Any Set that did not come from newSet throws ClassCastException here.
    return ((SetBuilder)paramSet).build();
  }

  public static Set newSet()
  {
    return new SetBuilder();
  }

  public static Set singletonSet(Object paramObject)
  {
    return Collections.singleton(paramObject);
  }
}
