/*
 * JUnit 4 tests that drive small helpers of this package directly, building inputs by hand and
 * asserting exact values, text or exception types. Coroutine deferreds are made through Kotlin's
 * Java-facing calls, so a test can complete, cancel or fail one at a chosen step. Where a throw is
 * expected, fail() follows the throwing call and the catch holds the checks.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.OutcomeReceiver;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.PreferencesProto;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import org.junit.Test;

public class AndroidxPiecesTest {
    @Test
    public void adIdEqualsByIdAndFlagAndPrintsBoth() {
        AdIdInfo id = new AdIdInfo("ad-1", true);
        assertEquals(new AdIdInfo("ad-1", true), id);
        assertEquals(new AdIdInfo("ad-1", true).hashCode(), id.hashCode());
        assertNotEquals(new AdIdInfo("ad-1", false), id);
        assertNotEquals(new AdIdInfo("ad-2", true), id);
        assertEquals("AdId: adId=ad-1, isLimitAdTrackingEnabled=true", id.toString());
    }

    @Test
    public void updateCommandCarriesBlockAndAck() {
        CompletableDeferred ack = CompletableDeferredKt.CompletableDeferred((Job) null);
        // The block ignores its continuation and returns its value plus one, so invoking it with
        // 41 and a null continuation gives 42.
        Function2 increment = (value, continuation) -> (Integer) value + 1;
        Command.LaunchCommand update = new Command.LaunchCommand(increment, ack, GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE);
        // Completing the command's deferred is what settles ack, so getDeferred must hand back the
        // very deferred passed in.
        update.getDeferred().complete(update.getBlock().invoke(41, null));
        assertEquals(42, ack.getCompleted());
        assertSame(EmptyCoroutineContext.INSTANCE, update.getContext());
    }

    @Test
    public void preferencesSerializerReadsStoredMapAndFlagsCorruption() throws Exception {
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Serializes a real map holding count = 7, so readFrom is checked against bytes in the
        // stored format.
        PreferencesProto.PreferenceMap.newBuilder()
                .putPreferences("count", PreferencesProto.Value.newBuilder().setInteger(7).build()).build().writeTo(stored);
        PreferencesProto.PreferenceMap map = PreferencesSerializer.Companion.readFrom(new ByteArrayInputStream(stored.toByteArray()));
        assertEquals(7, map.getPreferencesMap().get("count").getInteger());
        try {
            // These bytes do not parse as a preference map, so readFrom must raise
            // CorruptionException with this fixed message.
            PreferencesSerializer.Companion.readFrom(new ByteArrayInputStream(new byte[]{(byte) 0xFF, 1, 2}));
            fail();
        } catch (CorruptionException expected) {
            assertEquals("Unable to parse preferences proto.", expected.getMessage());
        }
    }

    @Test
    public void deferredSettlesItsListenableFuture() throws Exception {
        CompletableDeferred done = CompletableDeferredKt.CompletableDeferred((Job) null);
        ListenableFuture future = DeferredFutures.asListenableFuture(done, "t");
        assertFalse(future.isDone());
        done.complete("value");
        assertEquals("value", future.get());

        CompletableDeferred cancelled = CompletableDeferredKt.CompletableDeferred((Job) null);
        // Made with no tag; its text still names the bridging call, and cancelling the deferred
        // must cancel the future.
        ListenableFuture cancelledFuture = DeferredFutures.asListenableFuture$default(cancelled, null, 1, null);
        assertTrue(cancelledFuture.toString().contains("Deferred.asListenableFuture"));
        cancelled.cancel((CancellationException) null);
        assertTrue(cancelledFuture.isCancelled());

        CompletableDeferred failed = CompletableDeferredKt.CompletableDeferred((Job) null);
        ListenableFuture failedFuture = DeferredFutures.asListenableFuture(failed, "t");
        // A failed deferred shows up from get() as ExecutionException whose cause carries the
        // original message.
        failed.completeExceptionally(new IllegalStateException("boom"));
        try {
            failedFuture.get();
            fail();
        } catch (ExecutionException expected) {
            assertEquals("boom", expected.getCause().getMessage());
        }
    }

    @Test
    public void placeholderWrapsItsChildAndPinsItToItsSides() {
        ConstrainedWidget slot = new ConstrainedWidget();
        ConstraintWidget child = new ConstraintWidget(100, 50);
        slot.add(child);
        slot.setPadding(4);
        slot.applyRtl(false);
        // Read as mode and size for width, then height, using Android's MeasureSpec values:
        // unbounded width wraps the 100-wide child plus 4 padding on each side, 108; height at
        // most 40 caps the wrapped 50 + 8 = 58 at 40.
        slot.measure(0, 0, Integer.MIN_VALUE, 40);
        assertEquals(108, slot.getMeasuredWidth());
        assertEquals(40, slot.getMeasuredHeight());
        // Width exactly 300 takes the given size, and an unbounded height now gives the full
        // wrapped 58.
        slot.measure(1073741824, 300, 0, 0);
        assertEquals(300, slot.getMeasuredWidth());
        assertEquals(58, slot.getMeasuredHeight());
        // Adding to a solver is what links the child's anchors; each of its four sides must then
        // target the same side of the slot itself.
        slot.addToSolver(new LinearSystem(), false);
        for (ConstraintAnchor.Type side : new ConstraintAnchor.Type[]{ConstraintAnchor.Type.LEFT,
                ConstraintAnchor.Type.RIGHT, ConstraintAnchor.Type.TOP, ConstraintAnchor.Type.BOTTOM}) {
            ConstraintAnchor target = child.getAnchor(side).getTarget();
            assertSame(slot, target.getOwner());
            assertEquals(side, target.getType());
        }
    }

    @Test(timeout = 10000)
    public void springStandsStillWhenNoTimePassesAndRestartsFromTheGivenVelocity() {
        SpringInterpolator spring = new SpringInterpolator();
        spring.configure(0f, 1f, 0f, 1f, 100f, 20f, 0.01f, 0);
        assertEquals(0f, spring.getInterpolation(0f), 0f);
        float fresh = spring.getInterpolation(0.05f);
        // Reconfiguring must reset the spring, since the same time of 0.05 has to return exactly
        // the earlier value.
        spring.configure(0f, 1f, 0f, 1f, 100f, 20f, 0.01f, 0);
        assertEquals(fresh, spring.getInterpolation(0.05f), 0f);
        // Only the third argument changes, from 0 to 5; the larger position at the same time is
        // the given velocity the test name speaks of.
        spring.configure(0f, 1f, 5f, 1f, 100f, 20f, 0.01f, 0);
        assertTrue(spring.getInterpolation(0.05f) > fresh);
    }

    @Test
    public void springMovesTowardTargetSettlesAndBounces() {
        SpringInterpolator spring = new SpringInterpolator();
        spring.configure(0f, 1f, 0f, 1f, 100f, 20f, 0.01f, 0);
        float early = spring.getInterpolation(0.05f);
        assertTrue(early > 0f && early < 1f);
        assertFalse(spring.isSettled());
        float position = early;
        // Steps of 0.016 from 0.064 to 3.2; by the end the position must be within 0.01 of 1 and
        // the spring must report settled.
        for (int frame = 4; frame <= 200; frame++) {
            position = spring.getInterpolation(frame * 0.016f);
        }
        assertEquals(1f, position, 0.01f);
        assertTrue(spring.isSettled());

        // The second configuration changes the fifth, sixth and last arguments; sampled every 0.01
        // up to 0.2, its highest position must pass 0.9 but never exceed 1.
        spring.configure(0f, 1f, 0f, 1f, 1000f, 0f, 0.01f, 2);
        float highest = 0f;
        for (int i = 1; i <= 20; i++) {
            highest = Math.max(highest, spring.getInterpolation(i * 0.01f));
        }
        assertTrue(highest > 0.9f && highest <= 1f);
    }

    @Test
    public void objectsCompatHandlesNulls() {
        assertTrue(ObjectsCompat.areEqual(null, null));
        assertTrue(ObjectsCompat.areEqual("a", new String("a")));
        assertFalse(ObjectsCompat.areEqual("a", null));
        // hashAll folds from 1 with factor 31: (1 * 31 + hash of "a") * 31 + 1, the last 1 being
        // the hash of the integer 1.
        assertEquals(31 * (31 + "a".hashCode()) + 1, ObjectsCompat.hashAll("a", 1));
        assertEquals("d", ObjectsCompat.toStringOrDefault(null, "d"));
        assertEquals("5", ObjectsCompat.toStringOrDefault(5, "d"));
        try {
            ObjectsCompat.requireNonNull(null, "missing");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("missing", expected.getMessage());
        }
    }

    @Test
    public void offsetShapeAddsFlattenedOffsetAndClampsAtZero() {
        // Returns 4 whatever the bounds, so the results show only the offsets added.
        RectMeasurer four = bounds -> 4f;
        OffsetShape nested = new OffsetShape(2f, new OffsetShape(3f, four));
        // Nested offsets add up: 2 + 3 + 4 = 9, and the nest equals one OffsetShape of 5 around
        // the same measurer.
        assertEquals(9f, nested.measure(null), 0f);
        assertEquals(new OffsetShape(5f, four), nested);
        // -6 + 4 = -2 is clamped to 0.
        assertEquals(0f, new OffsetShape(-6f, four).measure(null), 0f);
    }

    @Test
    public void outcomeReceiverCastKeepsReceiverAndRejectsOthers() {
        OutcomeReceiver receiver = result -> { };
        // A receiver comes back as the same object; any other object must raise
        // ClassCastException, and the empty catch is the pass.
        assertSame(receiver, OutcomeReceiverCompat.toOutcomeReceiver(receiver));
        try {
            OutcomeReceiverCompat.toOutcomeReceiver("not a receiver");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
