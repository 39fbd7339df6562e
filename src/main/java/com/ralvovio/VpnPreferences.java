/*
 * Reads and writes the VPN settings in the app context's private "vpn" SharedPreferences, one key
 * per setting. getSettings assembles a VpnSettings from those keys, setSettings writes every key
 * in one edit, and each single setter changes one key.
 */
package com.ralvovio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the VPN settings on the device. The settings string is the allowed apps' package names,
 * one a line.
 */
public final class VpnPreferences {
    public static final VpnPreferences INSTANCE = new VpnPreferences();

    private VpnPreferences() {
    }

    /**
     * Fetched anew on every call, not cached in a field.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("vpn", Context.MODE_PRIVATE);
    }

    public VpnSettings getSettings() {
        SharedPreferences prefs = prefs();
        String apps = getSettingsString();
        // The empty string is checked first because splitting "" on newlines gives one empty
        // entry, not none; "a\nb" gives two apps.
        return new VpnSettings(apps.isEmpty() ? new String[0] : apps.split("\n"), prefs.getBoolean("bypass_lan", false),
                prefs.getBoolean("ipv6", false), prefs.getString("proxy_host", ""), prefs.getBoolean("auto_start", false),
                isEnabled(), isPaused(), isDebugEnabled());
    }

    public void setSettings(VpnSettings settings) {
        // One editor holds all eight keys, so apply() stores them together; the in-memory values
        // change at once while the disk write happens asynchronously.
        prefs().edit().putString("allowed_apps", TextUtils.join("\n", settings.getAllowedApps()))
                .putBoolean("bypass_lan", settings.isBypassLan()).putBoolean("ipv6", settings.isIpv6Enabled())
                .putString("proxy_host", settings.getProxyHost()).putBoolean("auto_start", settings.isAutoStart())
                .putBoolean("enabled", settings.isEnabled()).putBoolean("paused", settings.isPaused())
                .putBoolean("debug", settings.isDebugEnabled()).apply();
    }

    public String getSettingsString() {
        // Defaults to empty, which getSettings turns into no allowed apps.
        return prefs().getString("allowed_apps", "");
    }

    public void setAllowedApps(String[] apps) {
        // Uses the same newline join as setSettings, so getSettings splits it back into the same
        // array.
        prefs().edit().putString("allowed_apps", TextUtils.join("\n", apps)).apply();
    }

    public void setBypassLan(boolean enabled) {
        prefs().edit().putBoolean("bypass_lan", enabled).apply();
    }

    public void setIpv6Enabled(boolean enabled) {
        prefs().edit().putBoolean("ipv6", enabled).apply();
    }

    public void setProxyHost(String value) {
        prefs().edit().putString("proxy_host", value).apply();
    }

    public void setAutoStart(boolean enabled) {
        prefs().edit().putBoolean("auto_start", enabled).apply();
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public boolean isPaused() {
        return prefs().getBoolean("paused", false);
    }

    public boolean isDebugEnabled() {
        return prefs().getBoolean("debug", false);
    }
}
