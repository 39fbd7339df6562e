package com.ralvovio.connect;

import android.os.SystemClock;

/**
 * Records when the connection came up, on the clock that VpnManager measures its duration with.
 */
public final class ConnectManager {
    public static final ConnectManager INSTANCE = new ConnectManager();

    private ConnectManager() {
    }

    public void setLastConnectTimeNow() {
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes.
        ConnectionStore.INSTANCE.setConnectedAt(SystemClock.elapsedRealtime());
    }

    public void resetLastConnectTime() {
        // -1 is the store's mark for not connected.
        ConnectionStore.INSTANCE.setConnectedAt(-1L);
    }
}
