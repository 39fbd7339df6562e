package com.ralvovio;

/**
 * Helper class to get a thread checker for the current thread.
 */
public abstract class ThreadBindings {

    /**
     * Each call returns a new checker bound to the calling thread.
     */
    public static final ThreadChecker forCurrentThread() {
        return new CurrentThreadChecker(Thread.currentThread());
    }
}
