package com.ralvovio;

/**
 * Style ids, as aapt generates them in R.
 */
public abstract class StyleRes {
    /**
     * Copied from R at class load; not final, so writes reach all readers.
     */
    public static int Pluto_Widget_Dialog_Message = R.style.Pluto_Widget_Dialog_Message;
}
