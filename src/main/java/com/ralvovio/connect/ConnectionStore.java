package com.ralvovio.connect;

import android.content.Context;

import com.ralvovio.ConnectionState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection's state in memory: where it stands, the lines, the line and host in use, and
 * since when it is connected (elapsedRealtime, -1 when not).
 */
public final class ConnectionStore {
    public static final ConnectionStore INSTANCE = new ConnectionStore();
    /**
     * Callers may iterate while others add or remove; each write copies the whole list.
     */
    private final List<Line> lines = new CopyOnWriteArrayList<>();
    /**
     * Each field is volatile on its own; state and host are not changed together atomically.
     */
    private volatile ConnectionState state = ConnectionState.Idle;
    private volatile Line currentLine;
    private volatile String currentHost;
    /**
     * -1 until connected; otherwise an elapsedRealtime reading.
     */
    private volatile long connectedAt = -1L;

    private ConnectionStore() {
    }

    /** A non-empty host is the one the connection now uses. */
    public void setState(Context context, ConnectionState state, String host) {
        // A null or empty host keeps the previous one.
        this.state = state;
        if (host != null && !host.isEmpty()) {
            currentHost = host;
        }
    }

    public ConnectionState getState() {
        return state;
    }

    public Line getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(Line line) {
        currentLine = line;
        // A new line also replaces the host with the line's own, or null when there is no line.
        currentHost = line != null ? line.getHost() : null;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public long getConnectedAt() {
        return connectedAt;
    }

    public void setConnectedAt(long connectedAt) {
        this.connectedAt = connectedAt;
    }

    public List<Line> getLines() {
        // Returns the live list, so callers see later changes and can change it themselves.
        return lines;
    }

    public void addLine(Line line) {
        // Duplicates are kept.
        lines.add(line);
    }

    public void removeLine(Line line) {
        // Removes only the first equal entry.
        lines.remove(line);
    }

    /** Forgets the lines; the chosen line stays. */
    public void reset() {
        // currentLine and currentHost are left as they are.
        lines.clear();
    }
}
