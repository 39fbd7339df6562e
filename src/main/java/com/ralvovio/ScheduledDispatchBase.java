package com.ralvovio;

public abstract class ScheduledDispatchBase extends DispatcherBase {
    private final int corePoolSize;
    private SchedulerPool dispatcher;
    private final long keepAliveNanos;
    private final int maxPoolSize;
    private final String threadName;

    public ScheduledDispatchBase(int corePoolSize, int maxPoolSize, long keepAliveNanos, String threadName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.threadName = threadName;
        this.dispatcher = createDispatcher();
    }

    private final SchedulerPool createDispatcher() {
        return new SchedulerPool(this.corePoolSize, this.maxPoolSize, this.keepAliveNanos, this.threadName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        SchedulerPool.dispatchDefault$default(this.dispatcher, block, false, false, 6, null);
    }

    public final void dispatchWithFlags(Runnable block, boolean taskContext, boolean fair) {
        this.dispatcher.dispatch(block, taskContext, fair);
    }
}
