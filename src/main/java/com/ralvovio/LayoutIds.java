package com.ralvovio;

/**
 * Layout ids, as aapt generates them in R.
 */
public abstract class LayoutIds {
    public static int activity_main = R.layout.activity_main;
}
