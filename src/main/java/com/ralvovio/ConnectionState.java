package com.ralvovio;

/**
 * Where the VPN connection stands.
 */
public enum ConnectionState {
    /**
     * Declaration order sets ordinal() and compareTo, so reordering these changes both.
     */
    Idle, Connecting, Connected, Stopping, Stopped
}
