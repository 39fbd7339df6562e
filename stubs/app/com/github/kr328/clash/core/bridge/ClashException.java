package com.github.kr328.clash.core.bridge;

/**
 * Stand-in for the proxy core's error: a failure the core reports with its message.
 */
public class ClashException extends RuntimeException {
    public ClashException(String message) {
        super(message);
    }
}
