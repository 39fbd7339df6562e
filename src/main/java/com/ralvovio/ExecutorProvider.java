package com.ralvovio;

import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;

/** Supplies the shared {@link Executor}. */
public final class ExecutorProvider implements IdlingResourceFactory {

  public ExecutorProvider() {}

    @Override
    public Executor get() {
    // Holds no state; every call asks ExecutorSource again.
    return provideExecutor();
  }

  public static Executor provideExecutor() {
        return (Executor) Preconditions.checkNotNull(
            ExecutorSource.get());
    }

  /**
   * The JVM initialises the holder on first use, so one shared instance is created lazily and
   * thread-safely.
   */
  public static ExecutorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static abstract class InstanceHolder {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
  }
}
