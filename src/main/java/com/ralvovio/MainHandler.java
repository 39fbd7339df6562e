/*
 * Singleton holding one Handler bound to the main Looper, created once when the class initializes
 * and shared by all callers.
 */
package com.ralvovio;

import android.os.Handler;
import android.os.Looper;

final class MainHandler {
    public static final MainHandler INSTANCE = new MainHandler();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }
}
