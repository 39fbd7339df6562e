package com.ralvovio;

import android.util.Log;

/**
 * The app's log: every line goes to logcat, under the caller's tag or the app's own. A null
 * message is logged as "null", since logcat refuses null.
 */
public final class AppLogger {
    /**
     * Every call that takes no tag logs under "pluto", so filtering logcat on it shows only those
     * lines.
     */
    private static final String TAG = "pluto";

    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        // Unlike log(), the caller chooses the tag here.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
