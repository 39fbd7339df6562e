/*
 * Gives four names fixed integer identifiers in public static fields; none is final, so any caller
 * could reassign one.
 */
package com.ralvovio;

public abstract class Integers {
    public static int cancel_button_image_alpha = 2131427332;
    public static int exo_media_button_opacity_percentage_disabled = 2131427337;
    public static int exo_media_button_opacity_percentage_enabled = 2131427338;
    public static int status_bar_notification_info_maxnum = 2131427395;
}
