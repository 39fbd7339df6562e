package com.github.kr328.clash.core.bridge;

/**
 * Stand-in for the proxy core's profile-fetch callback: FetchStatus JSON reports, then one
 * completion with an error message, or null on success.
 */
public interface FetchCallback {
    void report(String status);

    void complete(String error);
}
