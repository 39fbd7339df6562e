/*
 * Abstract event holding an EventType and an ExternalPrivacyContext payload. newBuilder returns a
 * ClientEventImpl.EventBuilderImpl, whose chained setters return the builder until build produces
 * the event.
 */
package com.ralvovio;

import android.util.SparseArray;

import com.google.android.datatransport.cct.internal.ExternalPrivacyContext;

public abstract class ClientEvent {
    public enum EventType {
        NOT_SET(0),
        EVENT_OVERRIDE(5),
        ;

        private final int number;

        EventType(int number) {
            this.number = number;
        }

        /**
         * Keys match the number passed to each constant's constructor, so 5 looks up
         * EVENT_OVERRIDE and 0 looks up NOT_SET.
         */
        private static final SparseArray<EventType> byNumber =
                new SparseArray<EventType>();

        static {
            byNumber.put(0, NOT_SET);
            byNumber.put(5, EVENT_OVERRIDE);
        }
    }


    /**
     * Each call returns a fresh builder instance.
     */
    public static ClientEvent.Builder newBuilder() {
        return new ClientEventImpl.EventBuilderImpl();
    }

    public abstract EventType getEventType();

    public abstract ExternalPrivacyContext getPayload();

    public abstract static class Builder {
        public abstract Builder setEventType(EventType eventType);

        public abstract Builder setPayload(ExternalPrivacyContext payload);

        public abstract ClientEvent build();
    }
}
