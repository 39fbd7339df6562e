package com.github.kr328.clash.core.model;

/**
 * Stand-in for the proxy core's log line: its level, text and time (ms).
 */
public final class LogMessage {
    public static final Creator<LogMessage> Companion = new Creator<>(LogMessage.class);
    private final String level;
    private final String message;
    private final long time;

    public LogMessage(String level, String message, long time) {
        this.level = level;
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }
}
