package com.ralvovio;

import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

/**
 * Presents one fixed list as a single page. getEventTimeCount is 1, every offset returns the same
 * list, getNextEventTimeIndex is always -1 and getEventTime is always 0.
 */
final class StaticListSource implements Subtitle {
    private final List items;

    public StaticListSource(List items) {
        this.items = items;
    }

    @Override
    public int getNextEventTimeIndex(long offset) {
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public List getCues(long offset) {
        return items;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
