/*
 * Abstract base that forwards typed reads and value checks to one PrefStore. The store is opened
 * by name or built from a context and name, and subclasses use the protected helpers.
 */
package com.ralvovio;

import android.content.Context;

public abstract class PreferenceHelper {

    /**
     * Set once by whichever constructor runs; every helper below goes through it.
     */
    private PrefStore storage;

    /**
     * This constructor takes no context and opens the store through PrefStore.open.
     */
    public PreferenceHelper(String name) {
        this.storage = PrefStore.open(name);
    }

    public PreferenceHelper(Context context, String name) {
        this.storage = new PrefStore(context,name);
    }

    protected boolean readBoolean(String key, boolean defaultValue) {
        return this.storage.readBoolean(key, defaultValue);
    }

    protected int readInt(String key, int defaultValue) {
        return this.storage.readInt(key, defaultValue);
    }

    protected long readLong(String key, long defaultValue) {
        return this.storage.readLong(key, defaultValue);
    }

    protected String readString(String key, String defaultValue) {
        return this.storage.readString(key, defaultValue);
    }

    /**
     * The check helpers return PrefStore's result unchanged and add no logic here.
     */
    protected boolean checkInt(String key, int valueToCheck) {
        return this.storage.checkInt(key, valueToCheck);
    }

    protected boolean checkLong(String key, long valueToCheck) {
        return this.storage.checkLong(key, valueToCheck);
    }

    protected boolean checkString(String key, String valueToCheck) {
        return this.storage.checkString(key, valueToCheck);
    }
}
