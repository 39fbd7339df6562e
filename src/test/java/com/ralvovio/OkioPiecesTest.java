/*
 * These tests cover small helpers around Okio and byte buffers. BufferUtils wraps files, input
 * streams and sockets as sources and sinks. ByteStringOptions must build the same selection trie
 * as Okio's own Options. BufferCompat moves a ByteBuffer's limit and position, and PropertyMask
 * stores numbered integer settings with defaults and merging. Each test builds its own inputs, so
 * the tests share no state and can run in any order.
 */
package com.ralvovio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import okio.BufferedSink;
import okio.ByteString;
import okio.Options;
import org.junit.Test;

public class OkioPiecesTest {
    @Test
    public void bufferUtilsOpensStreamsFilesAndSockets() throws Exception {
        File file = File.createTempFile("okio", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "from file\nrest".getBytes(UTF_8));
        // readUtf8LineStrict returns the text before the first newline, without the newline, so
        // "rest" stays unread.
        assertEquals("from file", BufferUtils.bufferSource(BufferUtils.sourceOf(file)).readUtf8LineStrict());
        assertEquals("in", BufferUtils.bufferSource(BufferUtils.sourceOf(new ByteArrayInputStream("in".getBytes(UTF_8)))).readUtf8());
        // Port 0 lets the system pick a free port, and the loopback address keeps the connection
        // on this host. The three resources close in reverse order when the block ends.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            BufferedSink sink = BufferUtils.bufferSink(BufferUtils.sinkOf(client));
            // The buffered sink holds bytes until flushed, so without flush the peer's line read
            // would wait for data that was never sent.
            sink.writeUtf8("ping\n").flush();
            assertEquals("ping", BufferUtils.bufferSource(BufferUtils.sourceOf(peer)).readUtf8LineStrict());
        }
        // The message alone is not enough: the error is recognised only when it also has a cause,
        // as the next assertion shows.
        assertTrue(BufferUtils.isAndroidGetsocknameError(new AssertionError("getsockname failed", new Exception())));
        assertFalse(BufferUtils.isAndroidGetsocknameError(new AssertionError("getsockname failed")));
    }

    @Test
    public void byteStringOptionsBuildTheTrieOkioSelectsWith() throws Exception {
        ByteString[] strings = {ByteString.encodeUtf8("GET"), ByteString.encodeUtf8("HEAD"),
                ByteString.encodeUtf8("HE"), ByteString.encodeUtf8("POST")};
        ByteStringOptions options = ByteStringOptions.of(strings);
        // Okio keeps its trie private, so it is read by reflection and compared element by element
        // with the one ByteStringOptions builds.
        Field trie = Options.class.getDeclaredField("trie");
        trie.setAccessible(true);
        assertArrayEquals((int[]) trie.get(Options.of(strings)), options.getTrie());
        assertEquals(4, options.size());
        // indexOf gives the position in the given order, so "HE" is 2 even though it is a prefix
        // of "HEAD".
        assertEquals(2, options.indexOf(ByteString.encodeUtf8("HE")));
        // A plain String is not matched against the ByteString entries, so this is false even for
        // "HE".
        assertFalse(options.contains("HE"));
        // A repeated entry and an empty ByteString are both rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ByteStringOptions.of(strings[0], strings[0]));
        assertThrows(IllegalArgumentException.class, () -> ByteStringOptions.of(ByteString.EMPTY));
    }

    @Test
    public void bufferCompatFlipsAndPositions() {
        ByteBuffer buffer = ByteBuffer.allocate(8).put(new byte[] {1, 2, 3});
        // After three puts the position is 3, so flipping sets the limit to 3 and the position to
        // 0.
        BufferCompat.flip(buffer);
        assertEquals(3, buffer.limit());
        BufferCompat.setPosition(buffer, 2);
        // With the position at 2, the next get returns the third byte, 3.
        assertEquals(3, buffer.get());
    }

    @Test
    public void propertyMaskStoresMergesAndDefaults() {
        PropertyMask settings = new PropertyMask().put(1, 4096).put(7, 100).put(10, 5);
        // Key 10 is not stored, so only keys 1 and 7 count.
        assertEquals(2, settings.size());
        // An unset slot four reads Integer.MAX_VALUE, while slot five returns the default the
        // caller passes.
        assertEquals(Integer.MAX_VALUE, settings.getSlotFour());
        assertEquals(16384, settings.getSlotFive(16384));
        PropertyMask update = new PropertyMask().put(4, 10).put(7, 200);
        // copyFrom adds slot 4 and overwrites slot 7 with 200, and leaves slot 1 as it was, giving
        // three set slots.
        settings.copyFrom(update);
        assertEquals(3, settings.size());
        assertEquals(4096, settings.getSlotOne());
        assertEquals(10, settings.getSlotFour());
        assertEquals(200, settings.getSlotSeven());
        // An empty mask reads -1 for slot one and 65535 for slot seven.
        assertEquals(-1, new PropertyMask().getSlotOne());
        assertEquals(65535, new PropertyMask().getSlotSeven());
    }
}
