/*
 * Adapts native fetch callbacks for ClashBridge.fetchAndValidate. Each status report is decoded
 * from JSON into FetchStatus and handed to the reporter. The single complete call settles the
 * deferred: it fails with ClashException when an error string is given and completes with Unit
 * when the string is null.
 */
package com.ralvovio;

import com.github.kr328.clash.core.bridge.ClashException;
import com.github.kr328.clash.core.bridge.FetchCallback;
import com.github.kr328.clash.core.model.FetchStatus;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.serialization.json.Json;

public final class FetchCallbackAdapter implements FetchCallback {

   final ArgFunction reporter;

   final CompletableDeferred deferred;

   FetchCallbackAdapter(ArgFunction reporter, CompletableDeferred deferred) {
      this.reporter = reporter;
      this.deferred = deferred;
   }

   @Override
   public void complete(String error) {
      if (error != null) {
         this.deferred.completeExceptionally(new ClashException(error));
      } else {
         this.deferred.complete(Unit.INSTANCE);
      }
   }

   @Override
   public void report(String status) {
      this.reporter.invoke(Json.Default.decodeFromString(FetchStatus.CREATOR.serializer(), status));
   }
}
