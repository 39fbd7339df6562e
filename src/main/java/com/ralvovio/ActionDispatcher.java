package com.ralvovio;

final class ActionDispatcher implements Dispatcher {
   private final Client client;
   private final String name;
   private final RequestBody request;
   private final RequestOptions options;
   private final Executor2 executor;

   ActionDispatcher(Client client, String name, RequestBody request,
                    RequestOptions options, Executor2 dispatcher) {
      this.client = client;
      this.name = name;
      this.request = request;
      this.options = options;
      this.executor = dispatcher;
   }

   /**
    * Callback used by dispatch(). Any Exception handed to it is discarded, so use dispatchWith to
    * observe failures.
    */
   private static void ignoreError(Exception e) {

   }

   @Override
   public void dispatch(RequestContext requestContext) {
      this.dispatchWith(requestContext, ActionDispatcher::ignoreError);
   }

   @Override
   public void dispatchWith(RequestContext context, Callback3 callback) {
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

   Client getClient() {
      return this.client;
   }
}
