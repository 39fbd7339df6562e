package com.ralvovio;

import android.app.Activity;

import androidx.window.layout.WindowBackend;
import androidx.window.layout.WindowInfoTrackerImpl;
import androidx.window.layout.WindowMetricsCalculator;

import kotlinx.coroutines.flow.Flow;

/**
 * The window-layout tracker over a backend: each activity's layout flow comes from androidx's
 * tracker on the same calculator and backend.
 */
public final class WindowLayoutProviderImpl implements WindowLayoutProvider {
    private final WindowInfoTrackerImpl tracker;

    public WindowLayoutProviderImpl(WindowMetricsCalculator calculator, WindowBackend backend) {
        // One tracker per provider, built once on the given calculator and backend and shared by
        // every activity.
        this.tracker = new WindowInfoTrackerImpl(calculator, backend);
    }

    @Override
    public Flow getWindowLayout(Activity activity) {
        // Every call asks the same tracker, so all activities are tracked against the same
        // backend.
        return tracker.windowLayoutInfo(activity);
    }
}
