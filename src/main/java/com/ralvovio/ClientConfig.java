/*
 * Describes a named client configuration: an Android Context plus two Clock values called primary
 * and secondary endpoints, built through create.
 */
package com.ralvovio;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class ClientConfig {
  public abstract Context getContext();

  public abstract Clock getPrimaryEndpoint();

  public abstract Clock getSecondaryEndpoint();

  public abstract String getName();

  public static ClientConfig create(
      Context context,
      Clock primaryEndpoint,
      Clock secondaryEndpoint,
      String name) {
    return new ClientConfigImpl(context, primaryEndpoint, secondaryEndpoint, name);
  }
}
