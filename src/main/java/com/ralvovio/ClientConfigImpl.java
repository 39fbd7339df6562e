/*
 * Immutable value holding a context, two Clock objects and a name. The constructor stores each one
 * as given, null included, and each getter returns the stored reference.
 */
package com.ralvovio;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/** The value class that ClientConfig.create() returns (as AutoValue writes it). */
final class ClientConfigImpl extends ClientConfig {
  private final Context context;
  private final Clock primaryEndpoint;
  private final Clock secondaryEndpoint;
  private final String name;

  /**
   * Package-private, so instances can only be made from inside com.ralvovio.
   */
  ClientConfigImpl(Context context, Clock primaryEndpoint, Clock secondaryEndpoint, String name) {
    this.context = context;
    this.primaryEndpoint = primaryEndpoint;
    this.secondaryEndpoint = secondaryEndpoint;
    this.name = name;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public Clock getPrimaryEndpoint() {
    return primaryEndpoint;
  }

  @Override
  public Clock getSecondaryEndpoint() {
    return secondaryEndpoint;
  }

  @Override
  public String getName() {
    return name;
  }
}
