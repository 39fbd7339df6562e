/*
 * Declares thread-affinity checks plus posting and cancelling runnables for subclasses.
 */
package com.ralvovio;

public abstract class TaskScheduler {

    public abstract boolean isCurrentThread();

    public abstract void post(Runnable runnable);

    public abstract void cancel(Runnable runnable);
}
