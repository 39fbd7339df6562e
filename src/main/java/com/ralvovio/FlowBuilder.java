package com.ralvovio;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Starts a producer coroutine in a scope: the block sends into a channel, and the returned end
 * receives what it sent. The overflow policy says what a send does when no receiver waits.
 */
public final class FlowBuilder {
    public static final FlowBuilder INSTANCE = new FlowBuilder();

    private FlowBuilder() {
    }

    public ReceiveChannel create(CoroutineScope scope, BufferOverflow bufferOverflow, Function2 block) {
        // Capacity 0 with SUSPEND makes each send wait for a receiver. The empty context adds
        // nothing to the scope's own, and DEFAULT starts the producer at once.
        return ProduceKt.produce(scope, EmptyCoroutineContext.INSTANCE, 0, bufferOverflow, CoroutineStart.DEFAULT,
                null, block);
    }

    public ReceiveChannel create(CoroutineScope scope, Function2 block) {
        // The default overflow policy suspends: a send waits until something receives it.
        return create(scope, BufferOverflow.SUSPEND, block);
    }
}
