/*
 * Defines the callbacks for an OkHttp WebSocket session. Open, text and binary messages, close and
 * failure must be implemented, while onProgress is an optional hook whose default does nothing.
 */
package com.ralvovio;

import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

public abstract class SessionListener {
   public abstract void onMessage(WebSocket socket, String message);

   public void onProgress(WebSocket socket, int code, String reason) {
   }

   public abstract void onClosed(WebSocket socket, int code, String reason);

   public abstract void onFailure(WebSocket socket, Throwable error, Response response);

   public abstract void onBinaryMessage(WebSocket socket, ByteString bytes);

   public abstract void onOpen(WebSocket socket, Response response);
}
