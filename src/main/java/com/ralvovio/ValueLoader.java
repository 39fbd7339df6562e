package com.ralvovio;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.Okio;
import okio.Options;
import okio.Source;

/**
 * Loads which of the options the source holds next.
 */
public final class ValueLoader {
    private ValueLoader() {
    }

    /**
     * The index of the option that the source's next bytes match, or -1 when none does.
     */
    public static Object load(Source source, Options options) {
        try {
            return Okio.buffer(source).select(options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
