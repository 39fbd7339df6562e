package com.ralvovio;

import java.util.concurrent.Callable;

/**
 * Runs a block as a Callable, so an ExecutorService can take it.
 */
final class TaskBlockRunner implements Callable {
    private final NullaryFunction block;

    TaskBlockRunner(NullaryFunction block) {
        this.block = block;
    }

    /**
     * Runs the block again on each call; what it throws surfaces through the executor's Future.
     */
    @Override
    public Object call() {
        return block.invoke();
    }
}
