package com.github.kr328.clash.core.model;

/**
 * Stand-in for the proxy core's provider model: a proxy or rule set of the profile, the URL it is
 * fetched from (none when read from a file), and when it was last updated (ms, 0 never).
 */
public final class Provider {
    public static final Creator<Provider> CREATOR = new Creator<>(Provider.class);

    public enum Type {
        Proxy, Rule
    }

    private final String name;
    private final Type type;
    private final String url;
    private long updatedAt;

    public Provider(String name, Type type, String url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
