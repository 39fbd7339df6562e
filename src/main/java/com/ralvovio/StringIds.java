package com.ralvovio;

/**
 * Ids of the VPN notification texts, as aapt generates them in R.
 */
public abstract class StringIds {
    /**
     * Copied from R when this class loads; the fields are not final, so a write changes them for
     * every reader.
     */
    public static int notification_vpn_connect_content_traffic = R.string.notification_vpn_connect_content_traffic;
    public static int notification_vpn_connected_title = R.string.notification_vpn_connected_title;
    public static int notification_vpn_idle_content = R.string.notification_vpn_idle_content;
    public static int notification_vpn_idle_title = R.string.notification_vpn_idle_title;
}
