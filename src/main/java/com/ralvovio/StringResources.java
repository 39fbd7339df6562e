package com.ralvovio;

/**
 * Ids of the input error messages, as aapt generates them in R.
 */
public abstract class StringResources {
    /**
     * Copied from R at class load; not final, so writes reach all readers.
     */
    public static int error_email_format = R.string.error_email_format;
    public static int error_input_email = R.string.error_input_email;
    public static int error_input_empty = R.string.error_input_empty;
}
