package com.ralvovio;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    /**
     * Built once from values() when the enum class initializes.
     */
    private static final EnumEntriesList entries = EnumEntriesFactory.entriesOf(values());
}
