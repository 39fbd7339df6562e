package com.ralvovio;

/**
 * The VPN's settings: the apps routed through it (all when none), whether the local network
 * bypasses it, IPv6, the local HTTP proxy address ("host:port", empty for none), start with the
 * device, and the enabled, paused and debug switches.
 */
public final class VpnSettings {
    private final String[] allowedApps;
    private final boolean bypassLan;
    private final boolean ipv6Enabled;
    /**
     * host:port, or empty for none.
     */
    private final String proxyHost;
    private final boolean autoStart;
    private final boolean enabled;
    private final boolean paused;
    private final boolean debugEnabled;

    /**
     * The array is kept as passed, not copied, so later writes to it show through.
     */
    public VpnSettings(String[] allowedApps, boolean bypassLan, boolean ipv6Enabled, String proxyHost, boolean autoStart,
            boolean enabled, boolean paused, boolean debugEnabled) {
        this.allowedApps = allowedApps;
        this.bypassLan = bypassLan;
        this.ipv6Enabled = ipv6Enabled;
        this.proxyHost = proxyHost;
        this.autoStart = autoStart;
        this.enabled = enabled;
        this.paused = paused;
        this.debugEnabled = debugEnabled;
    }

    /**
     * Returns the held array itself; writing into it changes these settings.
     */
    public String[] getAllowedApps() {
        return allowedApps;
    }

    public boolean isBypassLan() {
        return bypassLan;
    }

    public boolean isIpv6Enabled() {
        return ipv6Enabled;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
