/*
 * Declares operations over OkHttp requests, calls and responses: sending a request, creating
 * calls, reading content length, opening a response, flushing, closing and cancelling.
 */
package com.ralvovio;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public interface ConnectionHandler {

    void sendRequest(Request request);

    Call newCall(RequestBody request);

    void flush();

    Response.Builder createRetryPolicy(boolean finishedRequest);

    EventListener getEventListener();

    long contentLength(RequestBody body);

    Response openResponse(Request request, long requestTime);

    void close();

    void cancel();
}
