package com.ralvovio;

/**
 * The TabViewBase styleable and its attribute indexes, as aapt generates them in R.
 */
public abstract class TabStyleAttrs {
    /**
     * The same array as R, not a copy; the indexes below point into the TypedArray obtained with
     * it.
     */
    public static int[] TabViewBase = R.styleable.TabViewBase;
    public static int TabViewBase_SelectedBackground = R.styleable.TabViewBase_SelectedBackground;
    public static int TabViewBase_SelectedTextColor = R.styleable.TabViewBase_SelectedTextColor;
    public static int TabViewBase_UnSelectTextColor = R.styleable.TabViewBase_UnSelectTextColor;
    public static int TabViewBase_UnSelectedBackground = R.styleable.TabViewBase_UnSelectedBackground;
}
