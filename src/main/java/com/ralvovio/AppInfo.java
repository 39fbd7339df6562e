package com.ralvovio;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app that may be routed through the VPN.
 */
public final class AppInfo {
    private final String packageName;

    public AppInfo(PackageManager packageManager, ApplicationInfo info, String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
