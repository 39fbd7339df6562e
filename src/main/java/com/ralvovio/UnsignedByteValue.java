package com.ralvovio;

/** Written for this project: kotlin.UByte's static helpers, which Java cannot call by name. */
final class UnsignedByteValue {
    static byte of(byte value) {
        return value;
    }

    /**
     * Reads the bits as 0..255; for example, byte -1 formats as "255".
     */
    static String format(byte value) {
        return String.valueOf(Byte.toUnsignedInt(value));
    }
}
