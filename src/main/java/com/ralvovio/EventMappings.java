package com.ralvovio;

/**
 * Maps source events: map(e) is the compiled form of the call e.map().
 */
public final class EventMappings {
    private EventMappings() {
    }

    public static Object map(SourceEvent event) {
        // Passes on whatever map returns; a null event throws NullPointerException.
        return event.map();
    }
}
