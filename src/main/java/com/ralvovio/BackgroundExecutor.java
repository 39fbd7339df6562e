/*
 * Runs caller-supplied blocks on one process-wide thread pool reached through INSTANCE, with each
 * submission returning a Future.
 */
package com.ralvovio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BackgroundExecutor
{
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * Static, so every caller shares it; sized at twice the processor count, for example 8 threads
     * on 4 cores.
     */
    private static ExecutorService executor
            = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    private BackgroundExecutor()
    {}

    public final Future submitTask(NullaryFunction block)
    {
        return executor.submit(new TaskBlockRunner(block));
    }
}
