/*
 * Supplies an Executor from the execution module's executor factory, and
 * Preconditions.checkNotNull makes a null result fail rather than be returned. get() and the
 * static provideExecutor() give the same result, and getInstance() returns one shared instance.
 */
package com.ralvovio;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import java.util.concurrent.Executor;

/** Supplies the shared {@link Executor}. */
public final class ExecutorProvider implements Factory {

  public ExecutorProvider() {}

    @Override
    public Executor get() {
    // Holds no state; every call asks the execution module again.
    return provideExecutor();
  }

  public static Executor provideExecutor() {
        return Preconditions.checkNotNull(
            ExecutionModule_ExecutorFactory.executor());
    }

  public static ExecutorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initializes this holder on the first getInstance() call, so INSTANCE is created once
   * and needs no locking.
   */
  private static abstract class InstanceHolder {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
  }
}
