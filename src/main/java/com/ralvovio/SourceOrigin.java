package com.ralvovio;

public enum SourceOrigin {
    SOURCE,
    BINARY;
    /**
     * Built once from values(), which allocates a new array on every call.
     */
    private static final EnumEntriesList ENTRIES = EnumEntriesFactory.create(values());
}
