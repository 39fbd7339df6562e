package com.ralvovio;

public abstract class SessionListener {
   public abstract void onMessage(WebSocketConnection socket, String message);

   /**
    * Optional callback; the default does nothing, unlike the other callbacks.
    */
   public void onProgress(WebSocketConnection socket, int code, String reason) {
   }

   public abstract void onClosed(WebSocketConnection socket, int code, String reason);

   public abstract void onFailure(WebSocketConnection socket, Throwable error, HttpResponse response);

   public abstract void onBinaryMessage(WebSocketConnection socket, ByteData bytes);

   public abstract void onOpen(WebSocketConnection socket, HttpResponse response);
}
