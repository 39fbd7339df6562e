/*
 * Wraps one audio-decoder-released notification as a ListenerSet event: the constructor captures
 * the event time and decoder name, and invoke delivers both to each listener it is given.
 */
package com.ralvovio;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String eventName;

    public AnalyticsDispatcher(AnalyticsListener.EventTime eventTime, String eventName) {
        this.eventTime = eventTime;
        this.eventName = eventName;
    }

    @Override
    public final void invoke(Object obj) {
        // Throws on a null listener before the cast, instead of failing inside the call.
        Intrinsics.checkNotNull(obj);
        // Hands the stored event time and name on to the listener.
        ((AnalyticsListener) obj).onAudioDecoderReleased(this.eventTime, this.eventName);
    }
}
