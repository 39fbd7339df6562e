package com.ralvovio;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Builds the request that ActionDispatcher hands to its Executor2 (datatransport's SendRequest and
 * its builder, which are package-private in transport-runtime).
 */
final class RequestBuilder {
    private TransportContext client;
    private Event requestContext;
    private String name;
    private Transformer options;
    private Encoding request;

    static RequestBuilder create() {
        return new RequestBuilder();
    }

    RequestBuilder client(TransportContext client) {
        this.client = client;
        return this;
    }

    RequestBuilder requestContext(Event requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    RequestBuilder name(String name) {
        this.name = name;
        return this;
    }

    RequestBuilder options(Transformer options) {
        this.options = options;
        return this;
    }

    RequestBuilder request(Encoding request) {
        this.request = request;
        return this;
    }

    SendRequest build() {
        return new SendRequest(client, requestContext, name, options, request);
    }

    /** One event for one transport, with the transformer and encoding of its payload. */
    static final class SendRequest {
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
