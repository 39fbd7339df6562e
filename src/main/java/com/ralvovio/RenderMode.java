/*
 * Lists three render modes, which are also kept in a private EnumEntries list.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
