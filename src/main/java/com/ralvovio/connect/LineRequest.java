package com.ralvovio.connect;

/**
 * Where the lines come from: the subscription's URL, and whether to download it again even when a
 * copy was already fetched.
 */
public final class LineRequest {
    private final String url;
    private final boolean force;

    /**
     * Nothing is checked here: the url is taken as given, even when empty.
     */
    public LineRequest(String url, boolean force) {
        this.url = url;
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
