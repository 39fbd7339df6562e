/*
 * Immutable pairing of an EventType with an ExternalPrivacyContext payload, built through the
 * nested EventBuilderImpl. Each builder setter stores its argument and returns the builder so
 * calls chain. build copies the two current fields into a new ClientEventImpl and runs no checks,
 * so an unset field comes out null.
 */
package com.ralvovio;

import com.google.android.datatransport.cct.internal.ExternalPrivacyContext;

/** The value class and builder that ClientEvent.newBuilder() returns (as AutoValue writes them). */
final class ClientEventImpl extends ClientEvent {
    private final EventType eventType;
    private final ExternalPrivacyContext payload;

    /**
     * Private, so the builder is the only way to create an instance.
     */
    private ClientEventImpl(EventType eventType, ExternalPrivacyContext payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public ExternalPrivacyContext getPayload() {
        return payload;
    }

    static final class EventBuilderImpl extends ClientEvent.Builder {
        private EventType eventType;
        private ExternalPrivacyContext payload;

        @Override
        public ClientEvent.Builder setEventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        @Override
        public ClientEvent.Builder setPayload(ExternalPrivacyContext payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public ClientEvent build() {
            return new ClientEventImpl(eventType, payload);
        }
    }
}
