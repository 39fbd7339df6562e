package com.ralvovio;

/**
 * Holds the level type that a Reporter's report takes.
 */
public final class Metrics {
    private Metrics() {
    }

    /**
     * Has no constants, so no Level value can exist, and only null can be passed where a Level is
     * taken.
     */
    public enum Level {
    }
}
