/*
 * Declares lookups of registered components by Class or by Qualified key. Each lookup returns a
 * plain instance, a Provider, a Deferred or a Set of all matches, and each kind of result has both
 * a Class and a Qualified variant.
 */
package com.ralvovio;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract interface ComponentRegistry
{
  public abstract Provider getProvider(Class anInterface);

  public abstract Object getInstance(Class anInterface);

  public abstract Deferred getDeferredProvider(Qualified anInterface);

  public abstract Deferred getDeferred(Class anInterface);

  public abstract Set setOfQualified(Qualified anInterface);

  public abstract Object getInstanceQualified(Qualified anInterface);

  public abstract Deferred getDeferredQualified(Qualified anInterface);

  public abstract Set setOf(Class anInterface);

  public abstract Provider getProviderQualified(Qualified anInterface);
}
