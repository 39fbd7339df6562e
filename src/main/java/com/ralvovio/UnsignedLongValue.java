package com.ralvovio;

/** Written for this project: kotlin.ULong's constructor, which Java cannot call by name. */
final class UnsignedLongValue {
    /**
     * The bits pass through unchanged; read unsigned, -1 means 18446744073709551615.
     */
    static long of(long value) {
        return value;
    }
}
