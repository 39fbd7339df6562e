/*
 * Checks small transport pieces one at a time under Robolectric. It covers how the dispatcher
 * turns an event into a send request for its executor, value equality of experiment ids, that the
 * shared executor runs work, that the time source reads the wall clock, and that the provider
 * factory builds a scheduler on each get.
 */
package com.ralvovio;

import static org.junit.Assert.*;


import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportPiecesTest {
    @Test
    public void dispatcherSendsEventWithAndWithoutCallback() {
        List<Object[]> executed = new ArrayList<>();
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        Transformer<String, byte[]> transformer = String::getBytes;
        // The executor lambda records each request with its callback instead of sending it, so
        // index 0 holds what send produced and index 1 what schedule produced.
        ActionDispatcher dispatcher = new ActionDispatcher(context, "logs", Encoding.of("json"), transformer,
                (request, callback) -> executed.add(new Object[] {request, callback}));
        Event<String> event = Event.ofData("hello");
        List<Exception> seen = new ArrayList<>();
        dispatcher.send(event);
        dispatcher.schedule(event, seen::add);

        RequestBuilder.SendRequest request = (RequestBuilder.SendRequest) executed.get(0)[0];
        assertSame(context, request.transportContext);
        assertSame(event, request.event);
        assertEquals("logs", request.transportName);
        assertSame(transformer, request.transformer);
        assertEquals(Encoding.of("json"), request.encoding);
        ((TransportScheduleCallback) executed.get(0)[1]).onSchedule(new Exception("dropped"));
        Exception failure = new Exception("seen");
        ((TransportScheduleCallback) executed.get(1)[1]).onSchedule(failure);
        assertEquals(Arrays.asList(failure), seen);
    }

    @Test
    public void experimentIdsCompareByTheirBlobs() {
        // Equality and hash follow the byte contents of both blobs, not array identity: two
        // builders given equal arrays compare equal, while one lacking the encrypted blob does
        // not.
        Object ids = new ExperimentIds.Builder().setClearBlob(new byte[] {1}).setEncryptedBlob(new byte[] {2}).build();
        Object same = new ExperimentIds.Builder().setClearBlob(new byte[] {1}).setEncryptedBlob(new byte[] {2}).build();
        assertEquals(same, ids);
        assertEquals(same.hashCode(), ids.hashCode());
        assertNotEquals(new ExperimentIds.Builder().setClearBlob(new byte[] {1}).build(), ids);
        assertEquals("ExperimentIds{clearBlob=[1], encryptedBlob=[2]}", ids.toString());
    }

    @Test
    public void executorProviderRunsTasks() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The latch counts down only when the task really runs on the provided executor; the
        // five-second wait turns a task that never runs into a failure rather than a hang.
        ExecutorProvider.getInstance().get().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void systemTimeSourceGivesWallClockMillis() {
        long before = System.currentTimeMillis();
        long now = new SystemTimeSource().getTime();
        // The reading must fall between two System.currentTimeMillis calls made around it, which
        // ties it to wall-clock milliseconds.
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }

    @Test
    public void providerFactoryBuildsNewSchedulerPerGet() {
        Clock clock = new SystemTimeSource();
        // Each dependency is passed as a supplier; the second yields null, and the config and
        // clock suppliers share one SystemTimeSource.
        ProviderFactory factory = ProviderFactory.create(RuntimeEnvironment::getApplication, () -> null,
                () -> SchedulerConfig.getDefault(clock), () -> clock);
        Object first = factory.get();
        assertTrue(first instanceof JobInfoScheduler);
        // A second get must return a different scheduler instance, so the factory keeps no cached
        // one.
        assertNotSame(first, factory.get());
    }
}
