/*
 * Wraps a Kotlin reflection property bound to one receiver and exposes a setter object,
 * CallbackInvoker, that is built on first use and then cached. The invoker holds a reference back
 * to its BoundCallback. Calling invoke on it runs dispatch, which calls the owner's
 * invokeCallback, which fetches the cached setter and passes both arguments to its reflective
 * call. The two constructors mirror the superclass: one takes a container, name, signature and
 * bound receiver, the other a container and a property descriptor.
 */
package com.ralvovio;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

public final class BoundCallback extends KProperty1Impl implements ChainedAction {
    /**
     * The invoker is built by InvokerInitializer through LazyKt.lazy in PUBLICATION mode, not in
     * the constructor.
     */
    private final Lazy lazyCallback = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new InvokerInitializer(this));

    public BoundCallback(KDeclarationContainerImpl container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
    }

    /**
     * Each call builds a new invoker tied to the given callback; the single shared instance comes
     * from lazyCallback, not from here.
     */
    static final CallbackInvoker createInvoker(BoundCallback callback) {
        return new CallbackInvoker(callback);
    }

    /**
     * In PUBLICATION mode, concurrent first calls may each run the initializer, but only one
     * result is kept, and every later call returns that same instance.
     */
    @Override public CallbackInvoker getSetter() {
        return (CallbackInvoker) lazyCallback.getValue();
    }

    public void invokeCallback(Object first, Object second) {
        getSetter().call(first, second);
    }

    public BoundCallback(KDeclarationContainerImpl container, PropertyDescriptor descriptor) {
        super(container, descriptor);
    }

    public static final class CallbackInvoker extends KPropertyImpl.Setter implements ChainedAction.ChainedActionFunction {
        private final BoundCallback owner;

        public CallbackInvoker(BoundCallback callback) {
            this.owner = callback;
        }

        @Override public KPropertyImpl getProperty() {
            return getOwner();
        }

        public BoundCallback getOwner() {
            return owner;
        }

        public void dispatch(Object key, Object state) {
            getOwner().invokeCallback(key, state);
        }

        /**
         * Returns Unit.INSTANCE so callers of the two-argument function get a Kotlin Unit result
         * rather than null.
         */
        @Override public Object invoke(Object key, Object state) {
            dispatch(key, state);
            return Unit.INSTANCE;
        }
    }
}
