package com.github.kr328.clash.core.model;

/**
 * Stand-in for the proxy core's proxy model: one proxy or group of a loaded profile, with the
 * server it dials and the delay of its last health check (0 untested, -1 unreachable).
 */
public final class Proxy {
    /** The profile's type names ("ss", "select", ...) each map to one constant. */
    public enum Type {
        Direct("direct"), Reject("reject"), Shadowsocks("ss"), Vmess("vmess"), Trojan("trojan"),
        Socks5("socks5"), Http("http"), Selector("select"), URLTest("url-test"), Fallback("fallback"),
        LoadBalance("load-balance"), Unknown("");

        private final String profileName;

        Type(String profileName) {
            this.profileName = profileName;
        }

        public static Type of(Object profileName) {
            for (Type type : values()) {
                if (type.profileName.equals(String.valueOf(profileName).toLowerCase())) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    private final String name;
    private final Type type;
    private final String server;
    private final int port;
    private int delay;

    public Proxy(String name, Type type, String server, int port) {
        this.name = name;
        this.type = type;
        this.server = server;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
