/*
 * Four outcomes of a selection attempt, with an EnumEntries list built from values() at class
 * initialisation.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionResult
{
    SUCCESSFUL, 
    REREGISTER, 
    CANCELLED, 
    ALREADY_SELECTED;
    
    private static final EnumEntries ENTRIES;
    
    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
