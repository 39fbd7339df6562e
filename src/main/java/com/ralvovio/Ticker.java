/*
 * Subclasses supply read, and systemTicker hands out one shared instance backed by
 * System.nanoTime. Its values are meaningful only as differences between readings.
 */
package com.ralvovio;

public abstract class Ticker {
    private static final Ticker SYSTEM_TICKER;

    static {
        SYSTEM_TICKER = new Ticker() {
            @Override
            public long read() {
                return System.nanoTime();
            }
        };
    }

    protected Ticker() {
    }

    public abstract long read();

    public static Ticker systemTicker() {
        return SYSTEM_TICKER;
    }
}
