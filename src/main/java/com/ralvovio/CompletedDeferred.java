package com.ralvovio;

class CompletedDeferred extends CoroutineBase implements DeferredValue {

    public CompletedDeferred(CoroutineContext coroutineContext, boolean z) {
        // The middle base argument is always true; only the last comes from the caller.
        super(coroutineContext, true, z);
    }

    @Override
    public Object getCompleted() {
        return getCompletedValue();
    }
}
