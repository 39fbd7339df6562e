package com.ralvovio;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/** Builds a {@link WorkScheduler} from four dependency providers. */
public final class ProviderFactory implements Factory {
  private final Provider contextProvider;
  private final Provider configProvider;
  private final Provider clockProvider;
  private final Provider looperProvider;

  public ProviderFactory(Provider contextProvider, Provider configProvider, Provider clockProvider, Provider looperProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.looperProvider = looperProvider;
  }

    @Override
  public WorkScheduler get() {
    // Every call reads all four providers afresh and builds a new Player. A provider that supplies
    // an unexpected type fails here with ClassCastException.
    return provideInstance((Context) contextProvider.get(), (EventStore) this.configProvider.get(), (SchedulerConfig) this.clockProvider.get(), (Clock) this.looperProvider.get());
  }

  public static ProviderFactory create(Provider contextProvider, Provider configProvider, Provider clockProvider, Provider looperProvider) {
    return new ProviderFactory(contextProvider, configProvider, clockProvider, looperProvider);
  }

  public static WorkScheduler provideInstance(final Context context, final EventStore config, final SchedulerConfig clock, final Clock looper) {
    // The build result goes through checkNotNull before being returned.
    return (WorkScheduler) Preconditions.checkNotNull(SchedulingModule_WorkSchedulerFactory.workScheduler(context, config, clock, looper));
  }
}
