package com.ralvovio;

/**
 * Sends each lifecycle event to the tracker together with the event it waits for, so the tracker
 * decides whether it applies.
 */
public final class LifecycleEventForwarder implements androidx.lifecycle.OooOOO {

  public final LifecycleStateTracker receiver;
  public final androidx.lifecycle.OooOO0O.OooO0OO requiredEvent;

  /**
   * The scope argument is accepted but not stored or used here.
   */
  public LifecycleEventForwarder(
      LifecycleStateTracker receiver, androidx.lifecycle.OooOO0O.OooO0OO requiredEvent,
      TaskScope coroutineScope) {
    this.receiver = receiver;
    this.requiredEvent = requiredEvent;
  }

  @Override
  public final void OooO0Oo(LifecycleOwner source, androidx.lifecycle.OooOO0O.OooO0O0 event) {
    LifecycleStateTracker.dispatchEvent(receiver, this.requiredEvent, null, source, event);
  }
}
