/*
 * Enum of four values; declaration order sets each ordinal, ALWAYS first, NEVER last.
 */
package com.ralvovio;

public enum Availability {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER,

}
