package com.ralvovio;

/**
 * Colour ids, as aapt generates them in R.
 */
public abstract class ColorRes {
    /**
     * These static fields copy R's ids when ColorRes is first loaded.
     */
    public static int colorTextGrey = R.color.colorTextGrey;
    public static int colorTextGreyLight = R.color.colorTextGreyLight;
}
