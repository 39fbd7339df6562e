package com.github.kr328.clash.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stand-in for the proxy core's configuration override: settings laid over the loaded profile's
 * top-level keys. The constructor takes one value a key, in the order of KEYS; bit i of mask set
 * leaves key i out, as Kotlin's default arguments do.
 */
public final class ConfigurationOverride {
    public static final Creator<ConfigurationOverride> CREATOR = new Creator<>(ConfigurationOverride.class);
    static final String[] KEYS = {"port", "socks-port", "redir-port", "tproxy-port", "mixed-port", "authentication",
            "allow-lan", "bind-address", "mode", "log-level", "ipv6", "external-controller", "secret", "hosts", "dns",
            "interface-name", "routing-mark", "tun", "profile", "sniffer", "unified-delay", "tcp-concurrent",
            "find-process-mode", "geodata-mode"};
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationOverride(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7,
            Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15, Object a16,
            Object a17, Object a18, Object a19, Object a20, Object a21, Object a22, Object a23, int mask,
            DefaultConstructorMarker marker) {
        Object[] given = {a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20,
                a21, a22, a23};
        for (int i = 0; i < given.length; i++) {
            if ((mask & (1 << i)) == 0 && given[i] != null) {
                values.put(KEYS[i], given[i]);
            }
        }
    }

    /** The overridden keys and their values. */
    public Map<String, Object> getValues() {
        return values;
    }
}
