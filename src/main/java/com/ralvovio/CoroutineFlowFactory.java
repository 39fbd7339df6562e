package com.ralvovio;

public abstract class CoroutineFlowFactory {

   /**
    * Passes straight to FlowBuilder; the second overload leaves the overflow policy to its
    * default.
    */
   public static final FlowHandle create(FlowScope scope, OverflowPolicy bufferOverflow,
      FlowBlock block) {
      return FlowBuilder.INSTANCE.create(scope, bufferOverflow, block);
   }

   public static final FlowHandle create(FlowScope scope, FlowBlock block) {
      return FlowBuilder.INSTANCE.create(scope, block);
   }
}
