package com.ralvovio;

import android.content.Context;

import com.ralvovio.connect.Line;
import com.ralvovio.connect.LineRequest;

import rx.Observable;

/**
 * The VPN connection VpnManager drives: the core is prepared (emits whether it is ready), the VPN
 * started and stopped, lines loaded and pinged.
 */
public interface VpnConnection {
    /**
     * Readiness comes through the Observable instead of a return value.
     */
    Observable<Boolean> prepare();

    void start();

    void disconnect();

    void restart();

    /**
     * Answers at once from the current state.
     */
    boolean isConnected();

    /** Emits the line's delay in ms, -1 when it can't be reached. */
    Observable<Integer> pingLine(Line line);

    /** Emits the lines of the first request's subscription, or of the fallback's when that fails. */
    Observable<java.util.List<Line>> loadLines(LineRequest request, LineRequest fallback);

    /**
     * The array's layout is agreed between caller and implementation; nothing here checks it.
     */
    void sendMessage(Context context, Object[] message);
}
