package com.ralvovio;

/**
 * View ids of the toolbar and the pull-to-refresh header and footer, as aapt generates them in R.
 */
public abstract class IdRes {
    /**
     * The fields are not final, so each holds the value read from R when this class loads.
     */
    public static int plus_refresh_footer = R.id.plus_refresh_footer;
    public static int plus_refresh_header = R.id.plus_refresh_header;
    public static int toolbar = R.id.toolbar;
}
