package com.ralvovio;

import android.content.Context;
import com.google.common.base.Preconditions;

/** Builds a {@link Player} from four dependency providers. */
public final class ProviderFactory implements IdlingResourceFactory {
  private final DependencyProvider contextProvider;
  private final DependencyProvider configProvider;
  private final DependencyProvider clockProvider;
  private final DependencyProvider looperProvider;

  public ProviderFactory(DependencyProvider contextProvider, DependencyProvider configProvider, DependencyProvider clockProvider, DependencyProvider looperProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.looperProvider = looperProvider;
  }

    @Override
  public Player get() {
    // Every call reads all four providers afresh and builds a new Player. A provider that supplies
    // an unexpected type fails here with ClassCastException.
    return provideInstance((Context) contextProvider.get(), (Config) this.configProvider.get(), (Clock) this.clockProvider.get(), (Looper2) this.looperProvider.get());
  }

  public static ProviderFactory create(DependencyProvider contextProvider, DependencyProvider configProvider, DependencyProvider clockProvider, DependencyProvider looperProvider) {
    return new ProviderFactory(contextProvider, configProvider, clockProvider, looperProvider);
  }

  public static Player provideInstance(final Context context, final Config config, final Clock clock, final Looper2 looper) {
    // The build result goes through checkNotNull before being returned.
    return (Player) Preconditions.checkNotNull(PlayerBuilder.build(context, config, clock, looper));
  }
}
