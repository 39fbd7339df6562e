/*
 * Offers two shared executors: one posts each task to a Handler on the main Looper, so it runs
 * later on the main thread, and one runs each task at once on the calling thread.
 */
package com.ralvovio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class ThreadExecutors {

    private static final Executor mainThreadExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    };

    private static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    public static Executor directExecutor() {
        return directExecutor;
    }

    public static Executor mainThreadExecutor() {
        return mainThreadExecutor;
    }

}
