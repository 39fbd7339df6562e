package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import kotlin.jvm.internal.Intrinsics;

// Delivers one stored analytics event to every listener it is invoked with.
public final class PlayerEventDispatcher implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;
    public final Object eventData;
    public final long timeMs;

    public PlayerEventDispatcher(AnalyticsListener.EventTime eventTime, Object eventData, long timeMs) {
        this.eventTime = eventTime;
        this.eventData = eventData;
        this.timeMs = timeMs;
    }

    /**
     * Checks the target before forwarding the stored event time, output and render time to it.
     */
    @Override
    public final void invoke(Object target) {
        // Runs before the forward call, so a failing check stops delivery.
        Intrinsics.checkNotNull(target);
        ((AnalyticsListener) target).onRenderedFirstFrame(this.eventTime, this.eventData, this.timeMs);
    }
}
