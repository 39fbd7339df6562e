package com.ralvovio;

/** The default decorator: hands the tracker back unchanged. */
public final class NoOpTrackerDecorator implements TrackerDecorator {
    /**
     * The shared instance. The constructor is private, so this is the only one.
     */
    public static final NoOpTrackerDecorator INSTANCE = new NoOpTrackerDecorator();

    private NoOpTrackerDecorator() {
    }

    @Override
    public WindowLayoutProvider decorate(WindowLayoutProvider tracker) {
        return tracker;
    }
}
