package com.github.kr328.clash.core.bridge;

/**
 * Stand-in for the proxy core's log callback: each log line arrives as LogMessage JSON.
 */
public interface LogcatInterface {
    void received(String json);
}
