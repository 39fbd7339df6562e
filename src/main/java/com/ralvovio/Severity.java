package com.ralvovio;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());
}
