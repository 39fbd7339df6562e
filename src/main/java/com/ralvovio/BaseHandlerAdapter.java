/*
 * Abstract okio Sink base that adds a static dispatch taking an Android Message.
 */
package com.ralvovio;

import android.os.Message;

import okio.Sink;

public abstract class BaseHandlerAdapter implements Sink {
    public static final void dispatch(BaseHandlerAdapter adapter, Message message) {
        throw null;
    }
}
