/*
 * Tests for an insertion-ordered map, an MPEG audio frame header parser and an address formatter.
 * The map is checked through updates, removal, null lookup and a Java serialization round trip.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;

public class FirstPiecesTest {
    @Test
    public void avlTreeMapKeepsInsertionOrder() throws Exception {
        // Despite its name, the map is expected to keep insertion order; putting "a" again
        // replaces its value without moving it.
        AvlTreeMap map = new AvlTreeMap();
        map.put("b", 2);
        map.put("a", 1);
        map.put("c", 3);
        map.put("a", 10);
        assertEquals(10, map.get("a"));
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(map.keySet()));
        // remove returns the old value, and a null key is reported absent rather than throwing.
        assertEquals(2, map.remove("b"));
        assertNull(map.get("b"));
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(map.keySet()));
        assertFalse(map.containsKey(null));
        // A serialized and restored copy keeps both the key order and equality with the original.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(map);
        Map copy = (Map) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(copy.keySet()));
        assertEquals(map, copy);
    }

    @Test
    public void mpegAudioHeaderParsesFrame() {
        int header = 0xFFFB9064; // MPEG-1 layer III, 128 kbit/s, 44100 Hz, joint stereo
        MpegAudioHeaders.MpegFrameHeader frame = new MpegAudioHeaders.MpegFrameHeader();
        assertTrue(frame.parseHeader(header));
        assertEquals("audio/mpeg", frame.mimeType);
        assertEquals(128000, frame.bitrate);
        assertEquals(44100, frame.sampleRate);
        assertEquals(2, frame.channels);
        // 144 × 128000 / 44100 is about 417.96, which rounds down to 417; the padding bit is clear
        // here.
        assertEquals(417, frame.frameSize);
        assertEquals(1152, frame.samplesPerFrame);
        assertEquals(417, MpegAudioHeaders.getFrameSize(header));
        assertEquals(1152, MpegAudioHeaders.getSamplesPerFrame(header));
        // Clearing bit 21 breaks the 11-bit frame sync, so no frame size is found.
        assertEquals(-1, MpegAudioHeaders.getFrameSize(header & ~0x200000));
        // Setting bits 12 to 15 gives bitrate index 15, which is not a valid value.
        assertFalse(frame.parseHeader(header | 0xF000));
    }

    @Test
    public void inetAddressFormatterRendersHostAndPort() throws Exception {
        // IPv4 prints as host:port; the IPv6 address prints in brackets with every group written
        // out.
        assertEquals("10.0.0.1:80", InetAddressFormatter.formatHostAndPort(InetAddress.getByName("10.0.0.1"), 80));
        assertEquals("[2001:db8:0:0:0:0:0:1]:443",
                InetAddressFormatter.formatHostAndPort(InetAddress.getByName("2001:db8::1"), 443));
    }
}
