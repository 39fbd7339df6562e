package com.ralvovio;

public enum SelectionResult
{
    SUCCESSFUL, 
    REREGISTER, 
    CANCELLED, 
    ALREADY_SELECTED;
    
    /**
     * Built once from values() so the list matches the declaration order.
     */
    private static final EnumEntryList ENTRIES;
    
    static {
        ENTRIES = EnumEntryLists.create(values());
    }
}
