package com.ralvovio;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Each lookup exists twice, once keyed by raw Class and once by Qualified key. The setOf variants
 * return a Set instead of a single instance.
 */
public abstract interface ComponentRegistry
{
  public abstract Provider getProvider(Class paramClass);

  public abstract Object getInstance(Class paramClass);

  public abstract Deferred getDeferredProvider(Qualified paramQualified);

  public abstract Deferred getDeferred(Class paramClass);

  public abstract Set setOfQualified(Qualified paramQualified);

  public abstract Object getInstanceQualified(Qualified paramQualified);

  public abstract Deferred getDeferredQualified(Qualified paramQualified);

  public abstract Set setOf(Class paramClass);

  public abstract Provider getProviderQualified(Qualified paramQualified);
}
