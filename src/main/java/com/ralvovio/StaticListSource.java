package com.ralvovio;

import java.util.List;

/**
 * Presents one fixed list as a single page. size is 1, every offset returns the same list, indexOf
 * is always -1 and getOffset is always 0.
 */
final class StaticListSource implements ItemSource {
    private final List items;

    public StaticListSource(List items) {
        this.items = items;
    }

    @Override
    public int indexOf(long offset) {
        return -1;
    }

    @Override
    public long getOffset(int index) {
        return 0L;
    }

    @Override
    public List getItems(long offset) {
        return items;
    }

    @Override
    public int size() {
        return 1;
    }
}
