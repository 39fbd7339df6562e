package com.ralvovio;

import android.content.Context;

/**
 * Holds the application context that the Application hands over at start.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context, so an Activity passed in is not held. getContext gives
        // null until this runs.
        this.context = context.getApplicationContext();
    }
}
