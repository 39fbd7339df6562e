package com.ralvovio;

import android.content.Context;

public abstract class ClientConfig {
  public abstract Context getContext();

  public abstract Looper2 getPrimaryEndpoint();

  public abstract Looper2 getSecondaryEndpoint();

  public abstract String getName();

  /**
   * The only factory here. The arguments go to ClientConfigImpl in the same order they are
   * received.
   */
  public static ClientConfig create(
      Context context,
      Looper2 primaryEndpoint,
      Looper2 secondaryEndpoint,
      String name) {
    return new ClientConfigImpl(context, primaryEndpoint, secondaryEndpoint, name);
  }
}
