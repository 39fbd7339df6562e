package com.ralvovio;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    /**
     * Built from values(), so the order follows the declaration: INVARIANT, IN, OUT.
     */
    private static final EnumEntries lookup = EnumEntriesFactory.entriesOf(values());
}
