package com.ralvovio;

/**
 * A feature that is on or off.
 */
public abstract class ToggleBase {
    /**
     * Each subclass answers this; nothing here caches the result.
     */
    public abstract boolean isEnabled();
}
