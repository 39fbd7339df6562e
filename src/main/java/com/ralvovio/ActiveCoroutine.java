package com.ralvovio;

import kotlin.Unit;

final class ActiveCoroutine extends AbstractCoroutine implements JobCompletion {
   public ActiveCoroutine(CoroutineContext parentContext, ParentJob parentJob) {
      super(parentContext, parentJob, true, true);
   }

   public boolean isActive() {
      return super.isActive();
   }

   public void onCompleted(Object value) {
      this.onCompletionUnit((Unit)value);
   }

   /**
    * Passes the exception to the context's handler only if the parent job did not take it through
    * childCancelled and it was not already handled.
    */
   protected void handleException(Throwable exception, boolean handled) {
      if (!this.getJob().childCancelled(exception) && !handled) {
         CoroutineExceptionUtils.handleCoroutineException(this.getContext(), exception);
      }

   }

   /**
    * On completion, cancels its own job with the default cancellation cause.
    */
   protected void onCompletionUnit(Unit value) {
      Job.DefaultImpls.cancel$default(this.getJob(), null, 1, null);
   }
}
