/*
 * Two-value enum, SOURCE and BINARY; ENTRIES wraps values() as an EnumEntries list.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SourceOrigin {
    SOURCE,
    BINARY;
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
