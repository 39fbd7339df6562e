/*
 * Three filter modes; ENTRIES is built from values() in declaration order.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterMode {
    AcceptAll,
    AcceptSelected,
    DenySelected;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
