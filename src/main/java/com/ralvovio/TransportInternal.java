package com.ralvovio;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Takes the requests that ActionDispatcher builds (datatransport's TransportInternal, which is
 * package-private in transport-runtime).
 */
interface TransportInternal {
    /**
     * How scheduling went reaches the callback; nothing is returned.
     */
    void execute(RequestBuilder.SendRequest request, TransportScheduleCallback callback);
}
