package com.ralvovio;

public enum FilterMode {
    AcceptAll,
    AcceptSelected,
    DenySelected;

    /**
     * Built from values(), which lists the constants in declaration order.
     */
    private static final EnumEntriesList ENTRIES = EnumEntriesFactory.fromValues(values());
}
