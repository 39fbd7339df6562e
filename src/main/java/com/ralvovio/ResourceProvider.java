package com.ralvovio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * App-wide access to the application context, its strings and its folders.
 */
public final class ResourceProvider {
    private static ResourceProvider instance;
    private Context context;

    private ResourceProvider() {
    }

    /**
     * Binds the provider to the given context's application.
     */
    public static synchronized ResourceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceProvider();
        }
        // The context is rebound on every call, so the application of the latest context wins.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Throws until the Application has been set in ApplicationHolder.
     */
    public static ResourceProvider getInstance() {
        // Read without the lock. The synchronized overload creates the instance if it is missing.
        ResourceProvider provider = instance;
        return provider != null ? provider : getInstance(ApplicationHolder.INSTANCE.getApplication());
    }

    public Context getContext() {
        return context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    /**
     * For example "com.ralvovio/1.0 (Android 15; Pixel)".
     */
    public String getUserAgent() {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version empty, e.g. "com.ralvovio/ (Android 15;
            // Pixel)".
            version = "";
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public String getCachePath() {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * The crash-log folder on the app's external storage, ending in a separator.
     */
    public String getLogDir() {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal files when external storage is unavailable.
        return new File(base != null ? base : context.getFilesDir(), "log").getAbsolutePath() + File.separator;
    }
}
