/*
 * Enumerates three variance kinds and keeps them in a Kotlin EnumEntries list.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
