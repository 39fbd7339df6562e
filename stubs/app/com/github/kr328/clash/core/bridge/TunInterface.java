package com.github.kr328.clash.core.bridge;

/**
 * Stand-in for the proxy core's TUN callback interface: the core asks the app to keep a socket out
 * of the VPN and to name the uid that owns a connection.
 */
public interface TunInterface {
    void markSocket(int fd);

    int querySocketUid(int protocol, String source, String target);
}
