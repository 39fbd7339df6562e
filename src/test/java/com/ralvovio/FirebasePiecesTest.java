/*
 * Tests for dependency-injection pieces: how Dependency describes interface, kind and injection
 * style, how LazySet resolves its providers once and hands out a read-only view, what a second
 * caller sees while resolution is still running, and ProtoFields' indexed lookup.
 */
package com.ralvovio;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.zzaef;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Provider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FirebasePiecesTest {
    @Test
    public void dependencyDescribesRequiredOptionalSetAndDeferred() {
        // A plain required dependency is injected directly and is not a set; equality and hash
        // follow the qualified interface plus kind and injection, so requiring it as a provider
        // makes it unequal.
        Dependency required = Dependency.required(String.class);
        assertTrue(required.isRequired() && required.isDirect() && !required.isSet());
        assertEquals(Dependency.required(Qualified.unqualified(String.class)), required);
        assertEquals(Dependency.required(Qualified.unqualified(String.class)).hashCode(), required.hashCode());
        assertNotEquals(Dependency.requiredProvider(String.class), required);
        assertTrue(Dependency.setOf(String.class).isSet());
        Dependency deferred = Dependency.optionalDeferred(String.class);
        assertTrue(deferred.isDeferred() && !deferred.isRequired() && !deferred.isDirect());
        // The toString format is asserted exactly, so any change to it breaks this test.
        assertEquals("Dependency{anInterface=java.lang.String, type=optional, injection=provider}",
                Dependency.optionalProvider(String.class).toString());
        NullPointerException e = assertThrows(NullPointerException.class, () -> Dependency.required((Qualified) null));
        assertEquals("Null dependency anInterface.", e.getMessage());
    }

    @Test
    public void lazySetResolvesOnFirstGetThenAtOnce() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> one = () -> { calls.incrementAndGet(); return 1; };
        // Creating the set from two providers calls neither of them.
        LazySet set = LazySet.fromCollection(new HashSet<>(Arrays.asList(one, (Provider<Object>) () -> 2)));
        assertEquals(0, calls.get());
        Set values = set.get();
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), values);
        // A provider added after resolution shows up in the view returned earlier, yet the first
        // provider is still called only once and the view rejects direct adds.
        set.addPending(() -> 3);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), values);
        assertEquals(1, calls.get());
        assertThrows(UnsupportedOperationException.class, () -> values.add(4));
    }

    @Test
    public void lazySetHandsASecondCallerTheSetOnlyOnceItIsFilled() throws Exception {
        // entered signals that the first get is inside the slow provider; release lets that
        // provider finish.
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Provider<Object> slow = () -> {
            entered.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return 1;
        };
        LazySet set = LazySet.fromCollection(new HashSet<>(Arrays.asList(slow)));
        new Thread(set::get).start();
        entered.await();
        AtomicInteger seen = new AtomicInteger(-1);
        Thread second = new Thread(() -> seen.set(set.get().size()));
        second.start();
        // Waits until the second thread is blocked, meaning it cannot yet read the set, or has
        // already finished.
        while (second.isAlive() && second.getState() != Thread.State.BLOCKED) {
            Thread.sleep(1);
        }
        release.countDown();
        second.join();
        // A size of 1 shows the second caller received the set only after the slow provider had
        // filled it.
        assertEquals(1, seen.get());
    }

    @Test
    public void protoFieldsGetsIndexedElement() {
        // Empty anonymous subclasses serve as distinct markers; getElement must return whatever
        // the index function yields for index 1.
        zzaef first = new zzaef() { };
        zzaef second = new zzaef() { };
        zzaef[] list = {first, second};
        assertSame(second, ProtoFields.getElement(index -> list[index], 1));
    }
}
