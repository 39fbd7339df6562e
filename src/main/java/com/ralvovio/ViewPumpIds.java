/*
 * Exposes two public static int identifiers holding fixed hex constants, which callers can
 * reassign.
 */
package com.ralvovio;

public abstract class ViewPumpIds
{
    public static int viewpump_layout_res = 0x7f0a03fe;
    public static int viewpump_tag_id = 0x7f0a03ff;
}
