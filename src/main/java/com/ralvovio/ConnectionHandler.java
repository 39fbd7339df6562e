package com.ralvovio;

public interface ConnectionHandler {

    void sendRequest(Request request);

    Call newCall(RequestBody request);

    void flush();

    RequestBody.Builder createRetryPolicy(boolean finishedRequest);

    EventListener getEventListener();

    long contentLength(RequestBody paramResponse);

    Response openResponse(Request paramRequest, long requestTime);

    void close();

    void cancel();
}
