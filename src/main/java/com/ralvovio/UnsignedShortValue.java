package com.ralvovio;

/** Written for this project: kotlin.UShort's static helpers, which Java cannot call by name. */
final class UnsignedShortValue {
    static short of(short value) {
        return value;
    }

    /**
     * Reads the bits as 0..65535; for example, -1 formats as "65535".
     */
    static String format(short value) {
        return String.valueOf(Short.toUnsignedInt(value));
    }
}
