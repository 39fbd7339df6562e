package com.ralvovio;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * The default-argument form of kotlinx.coroutines' Channel(capacity, onBufferOverflow,
 * onUndeliveredElement), which javac cannot reach through Kotlin's synthetic Channel$default. Bit i
 * of mask set means argument i was left out: capacity 0 (rendezvous), SUSPEND, no callback.
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static <E> Channel<E> create(int capacity, BufferOverflow overflow, Function1<? super E, Unit> onUndelivered,
            int mask, Object unused) {
        // Example: mask 6 keeps the given capacity but uses SUSPEND and no callback. Mask 0 passes
        // all three as given. The last argument is not read.
        return ChannelKt.Channel((mask & 1) != 0 ? Channel.RENDEZVOUS : capacity,
                (mask & 2) != 0 ? BufferOverflow.SUSPEND : overflow, (mask & 4) != 0 ? null : onUndelivered);
    }
}
