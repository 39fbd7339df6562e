/*
 * Static entry points that pass channel creation to the FlowBuilder singleton with their arguments
 * unchanged.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class CoroutineFlowFactory {

   public static final ReceiveChannel create(CoroutineScope scope, BufferOverflow bufferOverflow,
      Function2 block) {
      return FlowBuilder.INSTANCE.create(scope, bufferOverflow, block);
   }

   /**
    * Overload without a BufferOverflow argument, so the overflow policy is whatever FlowBuilder's
    * two-argument create picks.
    */
   public static final ReceiveChannel create(CoroutineScope scope, Function2 block) {
      return FlowBuilder.INSTANCE.create(scope, block);
   }
}
