/*
 * Contract for running a two-argument block with a continuation, returning its result as Object.
 */
package com.ralvovio;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendBlockRunner {
   Object runBlock(Function2 block, Continuation continuation);
}
