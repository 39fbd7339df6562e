/*
 * Holds static, non-final integer resource identifiers for viewfinder border dimensions.
 */
package com.ralvovio;

public abstract class ViewfinderResourceIds {

    public static int viewfinder_border_length = 2131427396;

    public static int viewfinder_border_width = 2131427397;
}
