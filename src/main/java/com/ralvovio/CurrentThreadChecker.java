package com.ralvovio;

/**
 * A ThreadChecker bound to the thread it is given.
 */
final class CurrentThreadChecker implements ThreadChecker {
    private final Thread thread;

    CurrentThreadChecker(Thread thread) {
        // Binds to the thread passed in, which need not be the one constructing it.
        this.thread = thread;
    }
}
