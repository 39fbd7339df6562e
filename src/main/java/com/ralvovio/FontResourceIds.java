/*
 * Holds one static, non-final integer resource identifier for a font.
 */
package com.ralvovio;

public abstract class FontResourceIds {

    public static int roboto_medium_numbers = 2131296256;
}
