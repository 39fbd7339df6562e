package com.ralvovio;

public abstract class BaseHandlerAdapter implements Sink {
    public static final void dispatch(BaseHandlerAdapter baseHandlerAdapter, Message message) {
        throw null;
    }
}
