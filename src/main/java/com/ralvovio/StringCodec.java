package com.ralvovio;

/**
 * Hidden strings stay hidden: decode hands its input back unchanged.
 */
public final class StringCodec {
    private StringCodec() {
    }

    /**
     * Returns the reference it is given, null included.
     */
    public static String decode(String value) {
        return value;
    }
}
