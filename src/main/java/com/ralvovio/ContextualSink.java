package com.ralvovio;

public interface ContextualSink {
    void dispatchEvent(Event event);

    boolean isEquivalent(Object t, Object other);

    void submit(Object t);

    CoroutineContext getContext();
}
