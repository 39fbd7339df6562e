/*
 * Holds two final values as a Serializable pair with Kotlin-style componentN accessors, value
 * equality, a matching hash and a parenthesized string form.
 */
package com.ralvovio;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B>
  implements Serializable
{
  private final A first;
  private final B second;

  public Pair(A first, B second)
  {
    this.first = first;
    this.second = second;
  }

  public final A getFirst()
  {
    return this.first;
  }

  public final B getSecond()
  {
    return this.second;
  }

  public final A component1()
  {
    return this.first;
  }

  public final B component2()
  {
    return this.second;
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    // The instanceof check ignores type arguments, so pairs declared with different generic types
    // are equal when their members are equal.
    if (!(other instanceof Pair))
      return false;
    Pair that = (Pair)other;
    // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
    if (!Intrinsics.areEqual(this.first, that.first))
      return false;
    if (!Intrinsics.areEqual(this.second, that.second))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int result;
    if (this.first == null)
      result = 0;
    else
      result = this.first.hashCode();
    // Example: a first hash of 1 and a second hash of 2 give 1 * 31 + 2 = 33; a null member counts
    // as 0.
    result = result * 31;
    int secondHash;
    if (this.second == null)
      secondHash = 0;
    else
      secondHash = this.second.hashCode();
    return result + secondHash;
  }

  @Override
  public String toString()
  {
    // A pair of 1 and null prints as (1, null).
    return "(" + this.first + ", " + this.second + ")";
  }
}
