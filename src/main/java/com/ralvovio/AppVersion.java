/*
 * Delegates to AppUtils.getVersionCode, so it yields 0 when the package is unknown.
 */
package com.ralvovio;

public final class AppVersion {
    private AppVersion() {
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }
}
