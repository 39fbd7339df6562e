package com.ralvovio;

import kotlin.jvm.functions.Function2;

/**
 * A chain source that is also mutable and exposes its next action as a two-argument function.
 */
public interface ChainedAction extends ChainSource, MutableChain {

    ChainedActionFunction getNextAction();

    public interface ChainedActionFunction extends MutableChain.Mutator, Function2 {
    }
}
