package com.ralvovio;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.BufferedSource;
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
     * The index of the option that the source's next bytes match, or -1 when none does. A buffered
     * source is read as it is, so bytes it has read ahead stay there for the next call.
     */
    public static Object load(Source source, Options options) {
        try {
            // A new buffer may read past the match, and those bytes are lost when it goes out of
            // scope.
            BufferedSource buffered = source instanceof BufferedSource ? (BufferedSource) source : Okio.buffer(source);
            // select consumes the matched bytes and returns the option index, which is boxed to
            // Integer here.
            return buffered.select(options);
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
