package com.github.kr328.clash.core.model;

/**
 * Stand-in for the proxy core's tunnel state: how traffic is routed, from the profile's "mode".
 */
public final class TunnelState {
    public static final Creator<TunnelState> CREATOR = new Creator<>(TunnelState.class);

    public enum Mode {
        Direct, Global, Rule
    }

    private final Mode mode;

    public TunnelState(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
