package com.ralvovio;

/**
 * Layout ids, as aapt generates them in R.
 */
public abstract class LayoutIds {
    /**
     * These are read from R when the class loads. Because the fields are non-final, callers do not
     * get them inlined as constants.
     */
    public static int activity_main = R.layout.activity_main;
    public static int activity_recharge = R.layout.activity_recharge;
    public static int activity_traffic_log = R.layout.activity_traffic_log;
    public static int invite_code = R.layout.invite_code;
    public static int recycler_layout = R.layout.recycler_layout;
}
