/*
 * Exposes two public static int identifiers holding fixed hex constants, which callers can
 * reassign.
 */
package com.ralvovio;

public abstract class ExoPlayerStrings
{
  public static int exo_controls_fastforward_by_amount_description = 0x7f110004;
  public static int exo_controls_rewind_by_amount_description = 0x7f110005;
}
