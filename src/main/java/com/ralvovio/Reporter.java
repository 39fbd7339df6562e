/*
 * Contract for taking leveled numeric reports with messages, resetting them, and exposing Stats.
 */
package com.ralvovio;

public interface Reporter {
    void report(long value, Metrics.Level level, String message);

    void reset();

    Stats getStats();
}
