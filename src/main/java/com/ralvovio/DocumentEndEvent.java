package com.ralvovio;

public final class DocumentEndEvent extends YamlEvent {
    /**
     * True when the document end is written with the "..." marker rather than implied.
     */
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
    public YamlEvent.EventType getEventType() {
        return EventType.DocumentEnd;
    }

    public boolean isExplicit() {
        return explicit;
    }
}
