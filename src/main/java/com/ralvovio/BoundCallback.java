package com.ralvovio;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class BoundCallback extends CallbackBase implements ChainedAction {
    /**
     * The invoker is built by InvokerInitializer through LazyFactory in PUBLICATION mode, not in
     * the constructor.
     */
    private final Lazy lazyCallback = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new InvokerInitializer(this));

    public BoundCallback(CallbackContainer scope, String name, String type, Object key) {
        super(scope, name, type, key);
    }

    static final CallbackInvoker createInvoker(BoundCallback callback) {
        return new CallbackInvoker(callback);
    }

    @Override public CallbackInvoker getNextAction() {
        return (CallbackInvoker) lazyCallback.getValue();
    }

    public void invokeCallback(Object first, Object second) {
        getNextAction().call(first, second);
    }

    public BoundCallback(CallbackContainer scope, CallbackDescriptor listener) {
        super(scope, listener);
    }

    /**
     * Adapts the owning callback to a two-argument function, so it can be passed where a
     * ChainedActionFunction is expected.
     */
    public static final class CallbackInvoker extends ViewModelHolder.ViewModelFactory implements ChainedAction.ChainedActionFunction {
        private final BoundCallback owner;

        public CallbackInvoker(BoundCallback callback) {
            this.owner = callback;
        }

        @Override public ViewModelHolder asOwner() {
            return getOwner();
        }

        @Override public BoundCallback getOwner() {
            return owner;
        }

        public void dispatch(Object key, Object state) {
            getOwner().invokeCallback(key, state);
        }

        /**
         * Returns Unit.INSTANCE so the result fits a Kotlin function type that returns Unit.
         */
        @Override public Object invoke(Object key, Object state) {
            dispatch(key, state);
            return Unit.INSTANCE;
        }
    }
}
