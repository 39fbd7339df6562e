/*
 * Builds a WorkScheduler from a Context, an EventStore, a SchedulerConfig and a Clock taken from
 * four injected providers, and passes them to the scheduling module's work-scheduler factory. The
 * constructor or create() only stores the providers, and they are read only when get() runs.
 * provideInstance() can also be called directly with dependencies that already exist.
 * Preconditions.checkNotNull makes a null scheduler from the factory fail instead of being
 * returned.
 */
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
  /**
   * Each field holds one dependency, in the order get() passes them on: context, event store,
   * scheduler config and clock.
   */
  private final Provider contextProvider;
  private final Provider eventStoreProvider;
  private final Provider configProvider;
  private final Provider clockProvider;

  public ProviderFactory(Provider contextProvider, Provider eventStoreProvider, Provider configProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

    @Override
  public WorkScheduler get() {
    // Every call reads all four providers afresh and builds a new WorkScheduler. A provider that
    // supplies an unexpected type fails here with ClassCastException.
    return provideInstance((Context) contextProvider.get(), (EventStore) this.eventStoreProvider.get(), (SchedulerConfig) this.configProvider.get(), (Clock) this.clockProvider.get());
  }

  /**
   * Works the same as the constructor and adds no checks or caching.
   */
  public static ProviderFactory create(Provider contextProvider, Provider eventStoreProvider, Provider configProvider, Provider clockProvider) {
    return new ProviderFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
  }

  public static WorkScheduler provideInstance(final Context context, final EventStore eventStore, final SchedulerConfig config, final Clock clock) {
    return Preconditions.checkNotNull(SchedulingModule_WorkSchedulerFactory.workScheduler(context, eventStore, config, clock));
  }
}
