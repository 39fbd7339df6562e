package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener-set event that forwards one stored event time and name to every listener it is invoked
 * on.
 */
public final class AnalyticsDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.OooO00o listener;
    public final String eventName;

    public AnalyticsDispatcher(AnalyticsListener.OooO00o eventTime, String eventName) {
        this.listener = eventTime;
        this.eventName = eventName;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.OooO00o eventTime = this.listener;
        String name = this.eventName;
        // The listener object is checked before the forward, so a bad argument fails here rather
        // than inside the handler.
        Intrinsics.checkNotNull(obj);
        // Hands the stored event time and name on to the analytics handler.
        com.google.android.exoplayer2.analytics.OooO00o.o00000Oo(eventTime, name, null);
    }
}
