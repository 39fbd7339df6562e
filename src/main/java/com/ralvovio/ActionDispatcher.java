package com.ralvovio;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;

final class ActionDispatcher implements Transport {
   private final TransportContext transportContext;
   private final String name;
   private final Encoding encoding;
   private final Transformer transformer;
   private final TransportInternal transportInternal;

   ActionDispatcher(TransportContext transportContext, String name, Encoding encoding,
                    Transformer transformer, TransportInternal transportInternal) {
      this.transportContext = transportContext;
      this.name = name;
      this.encoding = encoding;
      this.transformer = transformer;
      this.transportInternal = transportInternal;
   }

   /**
    * Callback used by send(). Any Exception handed to it is discarded, so use schedule to
    * observe failures.
    */
   private static void ignoreError(Exception e) {

   }

   @Override
   public void send(Event event) {
      this.schedule(event, ActionDispatcher::ignoreError);
   }

   @Override
   public void schedule(Event event, TransportScheduleCallback callback) {
      // A new request is built on every call from the same stored context, name, transformer and
      // encoding. Only the event differs between calls.
      this.transportInternal.execute(
              RequestBuilder.create()
                      .transportContext(this.transportContext)
                      .event(event)
                      .name(this.name)
                      .transformer(this.transformer)
                      .encoding(this.encoding)
                      .build(),
              callback
      );
   }

   TransportContext getTransportContext() {
      return this.transportContext;
   }
}
