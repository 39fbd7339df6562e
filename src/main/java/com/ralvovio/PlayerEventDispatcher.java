package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

// Delivers one stored analytics event to every listener it is invoked with.
public final class PlayerEventDispatcher implements ListenerSet.Event {

    public final AnalyticsListener.OooO00o listener;
    public final Object eventData;
    public final long timeMs;

    public PlayerEventDispatcher(AnalyticsListener.OooO00o listener, Object eventData, long timeMs) {
        this.listener = listener;
        this.eventData = eventData;
        this.timeMs = timeMs;
    }

    /**
     * Copies the stored fields into locals, then checks the target before forwarding; the target
     * itself is never passed on, so the event reaches the stored listener only.
     */
    @Override
    public final void invoke(Object target) {
        AnalyticsListener.OooO00o currentListener = this.listener;
        Object data = this.eventData;
        long time = this.timeMs;
        // Runs before the forward call, so a failing check stops delivery.
        ListenerChecks.checkListener(target);
        com.google.android.exoplayer2.analytics.OooO00o.o00oO0O(currentListener, data, time, null);
    }
}
