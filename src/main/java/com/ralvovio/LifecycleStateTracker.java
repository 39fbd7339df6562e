package com.ralvovio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.CoroutineScope;

/**
 * Written for this project: the receiver that LifecycleEventForwarder hands each lifecycle event
 * to. It keeps whether the last event left the lifecycle at or above the state that work needs.
 */
public final class LifecycleStateTracker {
    /**
     * False until the first event arrives.
     */
    private boolean atLeastRequired;

    public boolean isAtLeastRequired() {
        return atLeastRequired;
    }

    /**
     * scope and source are not read.
     */
    public static void dispatchEvent(LifecycleStateTracker tracker, Lifecycle.State requiredState,
                                     CoroutineScope scope, LifecycleOwner source, Lifecycle.Event event) {
        // Only the last event counts. With STARTED required, ON_START, whose target is STARTED,
        // sets true. ON_STOP, whose target is CREATED, sets false.
        tracker.atLeastRequired = event.getTargetState().isAtLeast(requiredState);
    }
}
