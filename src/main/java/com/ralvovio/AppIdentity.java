package com.ralvovio;

import android.content.Context;

/**
 * The app's identity is its package name.
 */
public final class AppIdentity {
    private AppIdentity() {
    }

    public static String of(Context context) {
        return context.getPackageName();
    }

    public static String packageName() {
        // ApplicationHolder must already hold the application when this is called.
        return of(ApplicationHolder.INSTANCE.getApplication());
    }
}
