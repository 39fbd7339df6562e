package com.ralvovio;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;

final class ActionDispatcher implements Transport {
   private final TransportContext client;
   private final String name;
   private final Encoding request;
   private final Transformer options;
   private final Executor2 executor;

   ActionDispatcher(TransportContext client, String name, Encoding request,
                    Transformer options, Executor2 dispatcher) {
      this.client = client;
      this.name = name;
      this.request = request;
      this.options = options;
      this.executor = dispatcher;
   }

   /**
    * Callback used by send(). Any Exception handed to it is discarded, so use schedule to
    * observe failures.
    */
   private static void ignoreError(Exception e) {

   }

   @Override
   public void send(Event requestContext) {
      this.schedule(requestContext, ActionDispatcher::ignoreError);
   }

   @Override
   public void schedule(Event context, TransportScheduleCallback callback) {
      // A new request is built on every call from the same stored client, name, options and body.
      // Only the context differs between calls.
      this.executor.execute(
              RequestBuilder.create()
                      .client(this.client)
                      .requestContext(context)
                      .name(this.name)
                      .options(this.options)
                      .request(this.request)
                      .build(),
              callback
      );
   }

   TransportContext getClient() {
      return this.client;
   }
}
