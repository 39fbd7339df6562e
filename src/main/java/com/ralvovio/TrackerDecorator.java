package com.ralvovio;

/** Wraps a window-layout tracker, e.g. to record or replace what it reports. */
public interface TrackerDecorator {
    /**
     * The returned tracker stands in for the given one, whether it wraps it or replaces it.
     */
    WindowLayoutProvider decorate(WindowLayoutProvider tracker);
}
