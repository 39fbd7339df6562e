/*
 * Tests for Kotlin callable references and function objects. They check a lambda reference's arity
 * and equality, a property reference read through its receiver, and a set of function classes
 * whose invoke forwards to one call. They also check a class name factory and a coroutine channel
 * factory, whose output is collected on a blocking coroutine by receiveAll.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import org.junit.Test;

public class KotlinFunctionsTest {
    /**
     * The reference has arity 1, targets String.length with descriptor "length()I", and takes its
     * receiver and flags from the caller.
     */
    static class LengthReference extends LambdaReference implements Function1 {
        LengthReference(Object receiver, int flags) {
            super(1, receiver, String.class, "length", "length()I", flags);
        }

        @Override
        public Object invoke(Object s) {
            return ((String) s).length();
        }
    }

    @Test
    public void lambdaReferenceComparesArityFlagsAndTarget() {
        LengthReference ref = new LengthReference("r", 5);
        assertEquals(1, ref.getArity());
        // References with the same receiver and flags are equal and share a hash code.
        assertEquals(ref, new LengthReference("r", 5));
        assertEquals(ref.hashCode(), new LengthReference("r", 5).hashCode());
        // A different receiver alone makes two references unequal.
        assertNotEquals(ref, new LengthReference("other", 5));
        // Bit 0 is the top-level mark, the rest are the stored flags.
        assertNotEquals(ref, new LengthReference("r", 4));
        // 5 is binary 101 and 7 is 111, so they differ only in bit 1, one of the stored flags.
        assertNotEquals(ref, new LengthReference("r", 7));
        // toString is the runtime renderer's text for the function type.
        assertEquals("interface kotlin.jvm.functions.Function1", ref.toString());
    }

    @Test
    public void propertyReferenceReadsThroughItsReceiver() {
        // With no bound receiver, invoke(x) forwards to get(x), so "abc" gives a length of 3.
        ReflectedPropertyBase length = new ReflectedPropertyBase(CallableReference.NO_RECEIVER, String.class, "length",
                "length()I", 0) {
            @Override
            public Object get(Object receiver) {
                return ((String) receiver).length();
            }
        };
        assertEquals(3, length.invoke("abc"));
    }

    @Test
    public void compiledLambdasForwardToTheCallTheirBodyNames() {
        assertEquals(Reflection.getOrCreateKotlinClass(String.class), ClassMapper.INSTANCE.invoke(String.class));
        // The argument is cast to Class, so any other object throws ClassCastException.
        assertThrows(ClassCastException.class, () -> ClassMapper.INSTANCE.invoke("not a class"));
        // The name is given in JVM descriptor form, with L, slashes and a trailing semicolon.
        assertEquals("Ljava/lang/String;", ClassNameMapper.INSTANCE.invoke(String.class));
        ClientBridge bridge = new ClientBridge() { };
        // The invoker applies its function to the bridge it captured, and the identity function
        // returns that same object.
        assertSame(bridge, new ClientBridgeInvoker(b -> b, bridge).invoke());
        LambdaOwner owner = new LambdaOwner();
        SinkEvent event = new SinkEvent() { };
        // Each assertion below expects a list of the owner method's name, followed by any
        // arguments passed to it.
        assertEquals(List.of("accept", event), new ContextSinkFunction(owner).invoke(event));
        assertEquals(List.of("produce"), new DeferredCall(owner).invoke());
        assertEquals(List.of("createFor", owner), new DeferredInvoker(owner, owner).invoke());
        assertEquals("computed", new DeferredValue(() -> "computed").invoke());
        CallbackValue value = new CallbackValue() { };
        assertSame(value, new DelegatingInvoker(v -> v).invoke(value));
        assertEquals("created", new DelegatingSupplier(() -> "created").invoke());
        assertEquals("parsed", DescriptorParseFunction.INSTANCE.invoke((Descriptor) () -> "parsed"));
        assertEquals("mapped", EventMapper.INSTANCE.invoke((SourceEvent) () -> "mapped"));
        // Each invoke yields a distinct instance.
        assertNotSame(SingletonSupplier.INSTANCE.invoke(), SingletonSupplier.INSTANCE.invoke());
    }

    @Test
    public void classNameFactoryMakesANewSimpleNamePerCall() {
        NameSpec.Simple name = ClassNameFactory.create("Foo");
        assertEquals("Foo", name.getName());
        // create and of each return a new object for the same name.
        assertNotSame(name, ClassNameFactory.of("Foo"));
    }

    @Test
    public void coroutineFlowFactoryHandsOnWhatTheBlockSends() throws Exception {
        // The Unconfined dispatcher starts the producer block at once on the calling thread.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        // With the default overflow policy the sender waits for room, so every value sent reaches
        // the receiver.
        ReceiveChannel suspending = CoroutineFlowFactory.create(scope,
                (producer, cont) -> ((SendChannel) producer).send("a", (Continuation) cont));
        assertEquals(Collections.singletonList("a"), receiveAll(suspending));
        // Dropping the oldest never suspends the sender, so only the last value is left.
        ReceiveChannel dropping = CoroutineFlowFactory.create(scope, BufferOverflow.DROP_OLDEST, (producer, cont) -> {
            ((SendChannel) producer).send("a", (Continuation) cont);
            return ((SendChannel) producer).send("b", (Continuation) cont);
        });
        assertEquals(Arrays.asList("b"), receiveAll(dropping));
    }

    /**
     * runBlocking holds the test thread until toList has read the channel to its end, and then
     * returns the collected list.
     */
    private static Object receiveAll(ReceiveChannel channel) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, cont) -> ChannelsKt.toList(channel, (Continuation) cont));
    }
}
