/*
 * Adapts a Context provider into a provider of LocalOverrideSettings. Each get call asks the
 * wrapped provider for a Context and builds a new settings object from it, so nothing is cached.
 */
package com.ralvovio;

import android.content.Context;

import com.google.firebase.sessions.settings.LocalOverrideSettings;

import javax.inject.Provider;

public final class LocalOverrideSettingsProvider implements Provider {
  private final Provider contextProvider;

  public LocalOverrideSettingsProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalOverrideSettings get() {
    // The wrapped provider must yield a Context, or this cast throws ClassCastException.
    return createSettings((Context) contextProvider.get());
  }

  public static LocalOverrideSettingsProvider create(Provider contextProvider) {
    return new LocalOverrideSettingsProvider(contextProvider);
  }

  public static LocalOverrideSettings createSettings(Context context) {
    return new LocalOverrideSettings(context);
  }
}
