/*
 * SnakeYAML event marking the end of a document, carrying its start and end marks and whether the
 * end was explicit.
 */
package com.ralvovio;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

public final class DocumentEndEvent extends Event {
    private final boolean explicit;

    public DocumentEndEvent(
            Mark startMark,
            Mark endMark,
            boolean explicit
    ) {
        super(startMark, endMark);
        this.explicit = explicit;
    }

    @Override
    public Event.ID getEventId() {
        // Always DocumentEnd, so consumers can tell this event apart by its id.
        return ID.DocumentEnd;
    }

    public boolean isExplicit() {
        return explicit;
    }
}
