/*
 * Lifecycle observer that hands every state change to LifecycleStateTracker.dispatchEvent,
 * together with the tracker and the required state fixed at construction.
 */
package com.ralvovio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleEventForwarder implements LifecycleEventObserver {

  public final LifecycleStateTracker receiver;
  public final Lifecycle.State requiredState;

  public LifecycleEventForwarder(
      LifecycleStateTracker receiver, Lifecycle.State requiredState,
      CoroutineScope coroutineScope) {
    this.receiver = receiver;
    this.requiredState = requiredState;
  }

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // The third argument is passed as null; source and event go through exactly as the lifecycle
    // delivered them.
    LifecycleStateTracker.dispatchEvent(receiver, this.requiredState, null, source, event);
  }
}
