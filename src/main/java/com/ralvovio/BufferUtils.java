package com.ralvovio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static wrappers that forward straight to Okio, with no added logic.
 */
public abstract class BufferUtils {
    public static final BufferedSink bufferSink(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return Okio.buffer(source);
    }

    /**
     * Okio keeps this check package-private, so it is made here: Android wraps a failed
     * getsockname in an AssertionError with a cause.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return assertionError.getCause() != null && assertionError.getMessage() != null
                && assertionError.getMessage().contains("getsockname failed");
    }

    /**
     * The socket and file variants pass through the IOException from Okio.
     */
    public static final Sink sinkOf(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static final Source sourceOf(InputStream inputStream) {
        return Okio.source(inputStream);
    }

    public static final Source sourceOf(File file) throws IOException {
        return Okio.source(file);
    }

    public static final Source sourceOf(Socket socket) throws IOException {
        return Okio.source(socket);
    }
}
