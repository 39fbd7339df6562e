package com.ralvovio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Static wrappers that forward straight to Buffers and Platform, with no added logic.
 */
public abstract class BufferUtils {
    public static final BufferedSink bufferSink(Sink sink) {
        return Buffers.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return Buffers.buffer(source);
    }

    /**
     * Platform makes the decision; this method only forwards the error.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return Platform.isAndroidGetsocknameError(assertionError);
    }

    /**
     * The socket variants pass through the IOException from Platform.
     */
    public static final Sink sinkOf(Socket socket) throws IOException {
        return Platform.sinkOf(socket);
    }

    public static final Source sourceOf(InputStream inputStream) {
        return Platform.sourceOf(inputStream);
    }

    public static final Source sourceOf(File file) {
        return Platform.sourceOf(file);
    }

    public static final Source sourceOf(Socket socket) throws IOException {
        return Platform.sourceOf(socket);
    }
}
