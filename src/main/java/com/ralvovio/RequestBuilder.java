/*
 * Collects the five parts of a send request through chained setters that each return the builder;
 * build copies them into an immutable SendRequest. Nothing is checked, so a part that was never
 * set reaches the request as null.
 */
package com.ralvovio;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Builds the request that ActionDispatcher hands to its TransportInternal (datatransport's
 * SendRequest and its builder, which are package-private in transport-runtime).
 */
final class RequestBuilder {
    private TransportContext transportContext;
    private Event event;
    private String name;
    private Transformer transformer;
    private Encoding encoding;

    /**
     * Starts an empty builder; the setters can be called in any order.
     */
    static RequestBuilder create() {
        return new RequestBuilder();
    }

    RequestBuilder transportContext(TransportContext transportContext) {
        this.transportContext = transportContext;
        return this;
    }

    RequestBuilder event(Event event) {
        this.event = event;
        return this;
    }

    /**
     * Stored on the request as transportName.
     */
    RequestBuilder name(String name) {
        this.name = name;
        return this;
    }

    RequestBuilder transformer(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    RequestBuilder encoding(Encoding encoding) {
        this.encoding = encoding;
        return this;
    }

    /**
     * Each call makes a new request from the current values, so changing the builder later leaves
     * requests already built unchanged.
     */
    SendRequest build() {
        return new SendRequest(transportContext, event, name, transformer, encoding);
    }

    /** One event for one transport, with the transformer and encoding of its payload. */
    static final class SendRequest {
        /**
         * All fields are final and package-visible, and they are read directly instead of through
         * getters.
         */
        final TransportContext transportContext;
        final Event event;
        final String transportName;
        final Transformer transformer;
        final Encoding encoding;

        SendRequest(TransportContext transportContext, Event event, String transportName,
                    Transformer transformer, Encoding encoding) {
            this.transportContext = transportContext;
            this.event = event;
            this.transportName = transportName;
            this.transformer = transformer;
            this.encoding = encoding;
        }
    }
}
