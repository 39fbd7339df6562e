package com.ralvovio;

/** Written for this project: kotlin.UInt's constructor, which Java cannot call by name. */
final class UnsignedIntValue {
    /**
     * The bits pass through unchanged; read unsigned, -1 means 4294967295.
     */
    static int of(int value) {
        return value;
    }
}
