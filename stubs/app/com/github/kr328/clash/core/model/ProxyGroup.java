package com.github.kr328.clash.core.model;

import java.util.List;

/**
 * Stand-in for the proxy core's group model: the group's type, its members and the one in use.
 */
public final class ProxyGroup {
    public static final Creator<ProxyGroup> CREATOR = new Creator<>(ProxyGroup.class);
    private final Proxy.Type type;
    private final List<Proxy> proxies;
    private String now;

    public ProxyGroup(Proxy.Type type, List<Proxy> proxies, String now) {
        this.type = type;
        this.proxies = proxies;
        this.now = now;
    }

    public Proxy.Type getType() {
        return type;
    }

    public List<Proxy> getProxies() {
        return proxies;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }
}
