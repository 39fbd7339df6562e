package com.ralvovio;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializing fails at runtime if either component is not Serializable.
 */
public final class Pair<A, B>
  implements Serializable
{
  private final A first;
  private final B second;

  public Pair(A paramA, B paramB)
  {
    this.first = paramA;
    this.second = paramB;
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
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (!(paramObject instanceof Pair))
      return false;
    Pair localPair = (Pair)paramObject;
    // Components are compared with areEqual, not with reference identity.
    if (!Intrinsics.areEqual(this.first, localPair.first))
      return false;
    if (!Intrinsics.areEqual(this.second, localPair.second))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    Object localObject = this.first;
    int i;
    if (localObject == null)
      i = 0;
    else
      i = localObject.hashCode();
    // With first hashing to 1 and second to 2, the result is 1*31+2 = 33. A null component counts
    // as 0.
    i = i * 31;
    Object localObject2 = this.second;
    int j;
    if (localObject2 == null)
      j = 0;
    else
      j = localObject2.hashCode();
    return i + j;
  }

  @Override
  public String toString()
  {
    return "(" + this.first + ", " + this.second + ")";
  }
}
