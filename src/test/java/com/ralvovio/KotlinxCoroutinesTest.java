/*
 * Unit tests for the project's coroutine helpers built on kotlinx.coroutines. They cover a
 * coroutine that closes its channel when it completes, the Active state marker, cancellation
 * defaults, a completed deferred, parallelism checks, dispatcher naming, a pool-backed dispatcher
 * and an Android lifecycle forwarder. The tests drive the classes directly from the test thread,
 * for example through resumeWith or dispatch, rather than starting a coroutine scope. They then
 * check channel state, captured values or latches.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NotCompleted;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import org.junit.Test;

public class KotlinxCoroutinesTest {
    @Test
    public void producerCoroutineClosesItsChannel() {
        // Capacity 0 makes a rendezvous channel that suspends on overflow and has no
        // undelivered-element callback.
        Channel channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Resuming with a plain value completes the coroutine normally and must close the channel
        // for sending.
        new ActiveCoroutine(EmptyCoroutineContext.INSTANCE, channel).resumeWith(Unit.INSTANCE);
        assertTrue(channel.isClosedForSend());

        // A failure closes the channel with the cause; one the channel cannot take goes to the handler.
        Throwable[] handled = new Throwable[1];
        // The handler stores the exception it receives in a one-element array, because the lambda
        // can only capture an effectively final reference.
        CoroutineContext context = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, t) -> {
            handled[0] = t;
            return Unit.INSTANCE;
        });
        IllegalStateException failure = new IllegalStateException("boom");
        // This channel was already closed by the first resume, so this failure must arrive at the
        // handler as the very same object.
        new ActiveCoroutine(context, channel).resumeWith(ResultKt.createFailure(failure));
        assertSame(failure, handled[0]);
        // With a fresh open channel, the failure closes the channel instead. The handler still
        // holds the earlier exception, which shows this one never reached it.
        Channel open = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        new ActiveCoroutine(context, open).resumeWith(ResultKt.createFailure(new IllegalStateException()));
        assertTrue(open.isClosedForSend());
        assertSame(failure, handled[0]);
    }

    @Test
    public void activeStateIsAnIncompleteLabel() {
        // ActiveState must be a NotCompleted marker whose text is Active.
        assertTrue(ActiveState.INSTANCE instanceof NotCompleted);
        assertEquals("Active", ActiveState.INSTANCE.toString());
        // SelectionResult is pinned to exactly four enum constants.
        assertEquals(4, SelectionResult.values().length);
    }

    @Test
    public void cancelDefaultsDropTheLeftOutCause() {
        Object[] seen = new Object[1];
        // The dynamic proxy records the first argument of each call made on it and returns true,
        // so the test sees what cancel passes on.
        CancellableContinuation continuation = (CancellableContinuation) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {CancellableContinuation.class},
                (proxy, method, args) -> {
                    seen[0] = args[0];
                    return true;
                });
        // Mask 1 marks the cause as left out, so the proxy receives null instead of the given
        // exception.
        assertTrue(CancellableContinuation.CancellableContinuationDefaults.cancel(continuation, new RuntimeException(), 1, null));
        assertNull(seen[0]);
        RuntimeException cause = new RuntimeException();
        // With mask 0 the given cause is passed through unchanged.
        CancellableContinuation.CancellableContinuationDefaults.cancel(continuation, cause, 0, null);
        assertSame(cause, seen[0]);
        // A non-null last argument makes the call throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> CancellableContinuation.CancellableContinuationDefaults.cancel(continuation, null, 0, "super"));
    }

    @Test
    public void completedDeferredGivesItsResult() {
        CompletedDeferred deferred = new CompletedDeferred(EmptyCoroutineContext.INSTANCE, true);
        // getCompleted throws IllegalStateException until a result is set; after resumeWith it
        // returns the value that was handed in.
        assertThrows(IllegalStateException.class, deferred::getCompleted);
        deferred.resumeWith("done");
        assertEquals("done", deferred.getCompleted());
    }

    @Test
    public void coroutineUtilsCheckAndName() {
        CoroutineUtils.checkParallelism(1);
        // Parallelism 1 passes, and 0 fails with a message that quotes the value.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> CoroutineUtils.checkParallelism(0));
        assertEquals("Expected positive parallelism level, but got 0", e.getMessage());
        CoroutineDispatcher dispatcher = Dispatchers.getUnconfined();
        // withName wraps the dispatcher so that its text is the given name; a null name returns
        // the dispatcher itself.
        assertEquals("io", CoroutineUtils.withName(dispatcher, "io").toString());
        assertSame(dispatcher, CoroutineUtils.withName(dispatcher, null));
    }

    @Test
    public void scheduledDispatchRunsOnThePool() throws InterruptedException {
        ScheduledDispatchBase dispatcher = new ScheduledDispatchBase(1, 2, 1_000_000_000L, "kotlinx-test") {};
        // The latch counts two tasks, one sent through dispatch and one through dispatchWithFlags,
        // and the test waits up to five seconds for both to run.
        CountDownLatch done = new CountDownLatch(2);
        String[] thread = new String[1];
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        });
        dispatcher.dispatchWithFlags(done::countDown, true, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The recorded thread name must begin with the name given to the dispatcher, which shows
        // the task ran on a pool thread and not on the caller's.
        assertTrue(thread[0], thread[0].startsWith("kotlinx-test"));
    }

    @Test
    public void lifecycleEventsAreJudgedAgainstTheRequiredState() {
        LifecycleStateTracker tracker = new LifecycleStateTracker();
        LifecycleEventForwarder forwarder = new LifecycleEventForwarder(tracker, Lifecycle.State.STARTED, null);
        // The requirement is STARTED. ON_CREATE leaves the state at CREATED, which is below it,
        // ON_RESUME raises it to RESUMED, and ON_STOP drops it back to CREATED.
        forwarder.onStateChanged(null, Lifecycle.Event.ON_CREATE);
        assertFalse(tracker.isAtLeastRequired());
        forwarder.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertTrue(tracker.isAtLeastRequired());
        forwarder.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(tracker.isAtLeastRequired());
    }
}
