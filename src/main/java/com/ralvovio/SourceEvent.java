package com.ralvovio;

/**
 * An event that EventMappings maps.
 */
public interface SourceEvent {
    /**
     * Returns what the event maps to; the result's type is left open.
     */
    Object map();
}
