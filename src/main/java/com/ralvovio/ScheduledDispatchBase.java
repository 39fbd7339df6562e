/*
 * Coroutine dispatcher that runs blocks on a CoroutineScheduler created once at construction from
 * the core and max pool sizes, a keep-alive time in nanoseconds and a thread name. dispatch
 * ignores the coroutine context and passes both scheduler flags as false; dispatchWithFlags lets
 * callers set them.
 */
package com.ralvovio;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class ScheduledDispatchBase extends CoroutineDispatcher {
    private final int corePoolSize;
    private CoroutineScheduler scheduler;
    private final long keepAliveNanos;
    private final int maxPoolSize;
    private final String threadName;

    public ScheduledDispatchBase(int corePoolSize, int maxPoolSize, long keepAliveNanos, String threadName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.threadName = threadName;
        // Runs last because createScheduler reads the four fields assigned just above.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.keepAliveNanos, this.threadName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.scheduler.dispatch(block, false, false);
    }

    public final void dispatchWithFlags(Runnable block, boolean taskContext, boolean fair) {
        this.scheduler.dispatch(block, taskContext, fair);
    }
}
