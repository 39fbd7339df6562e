/*
 * Names five colors by fixed integer identifiers held in public static fields that are not final.
 */
package com.ralvovio;

public abstract class Colors {
    public static int white = 2131100594;
    public static int blue = 2131099682;
    public static int fab_orange_bright = 2131100012;
    public static int fab_orange_dark = 2131100013;
    public static int fab_orange_light = 2131100014;
}
