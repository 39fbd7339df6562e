/*
 * Ties a producer coroutine to a channel and closes that channel when the coroutine completes or
 * is cancelled.
 */
package com.ralvovio;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ProducerScope;

final class ActiveCoroutine extends ChannelCoroutine implements ProducerScope {
   public ActiveCoroutine(CoroutineContext parentContext, Channel channel) {
      super(parentContext, channel, true, true);
   }

   public boolean isActive() {
      return super.isActive();
   }

   public void onCompleted(Object value) {
      this.onCompletionUnit((Unit)value);
   }

   protected void onCancelled(Throwable exception, boolean handled) {
      // close returns false when the channel was already closed. Only in that case, and only if
      // nothing else handled the exception, is it passed to the context's exception handler.
      if (!this.get_channel().close(exception) && !handled) {
         CoroutineExceptionHandlerKt.handleCoroutineException(this.getContext(), exception);
      }

   }

   protected void onCompletionUnit(Unit value) {
      this.get_channel().close(null);
   }
}
