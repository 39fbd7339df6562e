package com.ralvovio.connect;

import com.github.kr328.clash.core.model.Proxy;

/**
 * One line the user can connect through: a proxy of the subscription's profile, with the server
 * it dials (no server for a group, DIRECT or REJECT).
 */
public final class Line {
    /**
     * The constructor checks nothing. For a group, DIRECT or REJECT line the host and port name no
     * server, so read the type before using them.
     */
    private final String host;
    private final int port;
    private final Proxy.Type type;
    private final String name;

    public Line(String host, int port, Proxy.Type type, String name) {
        this.host = host;
        this.port = port;
        this.type = type;
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Proxy.Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The name, as a list shows it. */
    @Override
    public String toString() {
        // Lists built from Line objects show this text, so two lines with the same name look the
        // same.
        return name;
    }
}
