/*
 * Wraps one private SharedPreferences file that is opened by name. Each read call returns the
 * stored value or the caller's default. Each check call writes a single key with a synchronous
 * commit and returns whether the write reached storage.
 */
package com.ralvovio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. Each check call stores its value and reports whether it was written.
 */
public final class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application held by ApplicationHolder instead of a context from the caller, so any
     * code can open a store by name alone.
     */
    public static PrefStore open(String name) {
        return new PrefStore(ApplicationHolder.INSTANCE.getApplication(), name);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String readString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * commit blocks the calling thread until the write finishes, and false means the write failed;
     * the other check calls behave the same way.
     */
    public boolean checkInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean checkLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean checkString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
