/*
 * Robolectric tests that drive the project's media helpers through ExoPlayer types: AC-4 sync
 * headers and frame headers, analytics dispatch to a listener, cue lookup in subtitles,
 * single-extractor factories, HLS playlist filtering by stream key, URL resolution, AES-CBC
 * decryption behind a data source, and track selection ordering and exclusion. Each test builds
 * its own inputs inline and checks the results by assertion, so no test depends on another.
 */
package com.ralvovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.SystemClock;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working android.net.Uri and SystemClock, which several tests need on a
 * plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoAndroidPiecesTest {
    @Test
    public void ac4UtilWritesHeaderBuildsFormatAndParsesFrame() {
        ParsableByteArray header = new ParsableByteArray();
        // A size too large for 16 bits is written in the long form: the sync word AC 40, then FF
        // FF, then 0x123456 as three big-endian bytes.
        Ac4Util.writeSyncHeader(0x123456, header);
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x40, -1, -1, 0x12, 0x34, 0x56}, header.getData());
        // The test expects these two bytes to yield a stereo 48 kHz AC-4 format carrying the
        // language passed in.
        Format format = Ac4Util.createFormat(new ParsableByteArray(new byte[] {0, 0x20}), "1", "en", null);
        assertEquals("audio/ac4", format.sampleMimeType);
        assertEquals(48000, format.sampleRate);
        assertEquals(2, format.channelCount);
        assertEquals("en", format.language);
        // sync 0xAC40, body 256, version 1, frame counter 7, no wait frames, 48 kHz, rate code 8
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xAC; frame[1] = 0x40; frame[2] = 1; frame[4] = 0x40; frame[5] = 0x76;
        Ac4Util.FrameHeader parsed = Ac4Util.parseFrameHeader(new ParsableBitArray(frame));
        // 260 is the 256-byte body plus the four header bytes (two for the sync word, two for the
        // size).
        assertEquals(260, parsed.frameSize);
        assertEquals(48000, parsed.sampleRate);
        assertEquals(801, parsed.sampleCount);
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        // parseSampleCount must give the same count as parseFrameHeader while leaving the buffer
        // position at 0, so a caller can still read the frame from its start.
        assertEquals(801, Ac4Util.parseSampleCount(buffer));
        assertEquals(0, buffer.position());
        // The same 256 body size under sync word 0xAC41 gives 262, two bytes more than the 260
        // that 0xAC40 gave above.
        assertEquals(262, Ac4Util.parseFrameSize(new byte[] {0, 0, 1, 0, 0, 0, 0}, 0xAC41));
        assertEquals(-1, Ac4Util.parseFrameSize(new byte[6], 0xAC40));
    }

    @Test
    public void analyticsEventsReachTheListener() {
        // A placeholder event time, with empty timelines and no period ids, is enough because the
        // listener only records the object it is handed.
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(
                0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0);
        List<Object> got = new ArrayList<>();
        // Only two callbacks are overridden, and each appends what it receives, so the order of
        // entries in got shows which dispatcher reached which callback.
        AnalyticsListener listener = new AnalyticsListener() {
            @Override
            public void onAudioDecoderReleased(EventTime eventTime, String name) {
                got.add(eventTime);
                got.add(name);
            }

            @Override
            public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
                got.add(output + ":" + renderTimeMs);
            }
        };
        // The decoder dispatcher passes the event time and the name to onAudioDecoderReleased; the
        // player dispatcher passes the output and the render time, which the listener joins into
        // "surface:42".
        new AnalyticsDispatcher(time, "decoder").invoke(listener);
        new PlayerEventDispatcher(time, "surface", 42).invoke(listener);
        assertEquals(java.util.Arrays.asList(time, "decoder", "surface:42"), got);
        // A null listener must fail with NullPointerException rather than being ignored.
        try {
            new PlayerEventDispatcher(time, "surface", 42).invoke(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void subtitlesGiveCuesAtATime() {
        Cue cue = new Cue.Builder().setText("hi").build();
        // A single cue shows from time 0 onward: none before 0, the next event from -1 is index 0,
        // and after 0 there is none.
        CueSubtitle subtitle = new CueSubtitle(cue);
        assertEquals(Collections.singletonList(cue), subtitle.getCues(0));
        assertTrue(subtitle.getCues(-1).isEmpty());
        assertEquals(0, subtitle.getNextEventTimeIndex(-1));
        assertEquals(C.INDEX_UNSET, subtitle.getNextEventTimeIndex(0));
        assertTrue(CueSubtitle.EMPTY.getCues(5).isEmpty());
        List<Cue> cues = Collections.singletonList(cue);
        // The static source returns the very list it was given at any time and reports one event
        // time but no event after time 0.
        StaticListSource source = new StaticListSource(cues);
        assertSame(cues, source.getCues(123));
        assertEquals(C.INDEX_UNSET, source.getNextEventTimeIndex(0));
        assertEquals(1, source.getEventTimeCount());
    }

    @Test
    public void factoriesGiveTheirExtractors() {
        // factories and types are paired by index, so both arrays must keep the same order.
        ExtractorsFactory[] factories = {new AdtsExtractorsFactory(), new FlacExtractorsFactory(),
                new Ac3ExtractorsFactory(), new Ac4ExtractorsFactory()};
        Class[] types = {AdtsExtractor.class, FlacExtractor.class, Ac3Extractor.class, Ac4Extractor.class};
        for (int i = 0; i < factories.length; i++) {
            Extractor[] extractors = factories[i].createExtractors(Uri.parse("http://h/a"), Collections.emptyMap());
            assertEquals(1, extractors.length);
            assertSame(types[i], extractors[0].getClass());
        }
        // The provider implementation is expected to create no extractors at all.
        assertEquals(0, new ExtractorProviderImpl().createExtractors().length);
    }

    @Test
    public void listWrappingFactoryKeepsChosenStreams() throws Exception {
        // Two variants at bandwidths 1000 and 2000; the stream key with index 1 selects the
        // second, so only high.m3u8 survives parsing, resolved against the master URL.
        String playlist = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1000\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000\nhigh.m3u8\n";
        ListWrappingFactory factory = new ListWrappingFactory(new DefaultHlsPlaylistParserFactory(),
                Collections.singletonList(new StreamKey(HlsMultivariantPlaylist.GROUP_INDEX_VARIANT, 1)));
        HlsMultivariantPlaylist parsed = (HlsMultivariantPlaylist) factory.createPlaylistParser()
                .parse(Uri.parse("http://h/master.m3u8"), new ByteArrayInputStream(playlist.getBytes()));
        assertEquals(1, parsed.variants.size());
        assertEquals("http://h/high.m3u8", parsed.variants.get(0).url.toString());
    }

    @Test
    public void urlUtilsResolvesDetectsSchemeAndNormalizes() {
        // "../g" climbs out of c, and the base's parameters and query are dropped.
        assertEquals("http://a/b/g", UrlUtils.resolve("http://a/b/c/d;p?q", "../g"));
        // A reference starting with // replaces the authority, keeps the base scheme and removes
        // the dot segment.
        assertEquals("http://h/x", UrlUtils.resolve("http://a/b", "//h/./x"));
        // A query-only reference replaces the base query and drops the fragment.
        assertEquals("http://a/b?y", UrlUtils.resolve("http://a/b?x#f", "?y"));
        assertTrue(UrlUtils.hasScheme("http://x"));
        // The colon comes after a slash, so it is not read as a scheme.
        assertFalse(UrlUtils.hasScheme("a/b:c"));
        // normalize adds a trailing slash only when one is missing.
        assertEquals("http://h:1/api/", UrlUtils.normalize("http://h:1/api"));
        assertEquals("http://h/", UrlUtils.normalize("http://h/"));
    }

    @Test
    public void aesCipherDataSourceDecrypts() throws Exception {
        // Sixteen-byte key and IV, which makes this AES-128 in CBC mode.
        byte[] key = "0123456789abcdef".getBytes();
        byte[] iv = "fedcba9876543210".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] plain = "a segment of twenty-nine bytes".getBytes();
        AesCipherDataSource source = new AesCipherDataSource(new ByteArrayDataSource(cipher.doFinal(plain)), key, iv);
        // open is expected to report an unknown length rather than the ciphertext length.
        assertEquals(C.LENGTH_UNSET, source.open(new DataSpec(Uri.parse("http://h/seg.ts"))));
        byte[] out = new byte[64];
        int length = 0;
        // Reads repeatedly at the current offset until end of input; 64 bytes is enough room for
        // the whole plaintext.
        for (int n; (n = source.read(out, length, out.length - length)) != C.RESULT_END_OF_INPUT; ) {
            length += n;
        }
        source.close();
        // Matching the plain text exactly also shows the PKCS5 padding was removed.
        assertEquals(new String(plain), new String(out, 0, length));
    }

    @Test
    public void baseTrackSelectionOrdersLooksUpAndExcludes() {
        Format low = new Format.Builder().setAverageBitrate(100).build();
        Format mid = new Format.Builder().setAverageBitrate(200).build();
        Format high = new Format.Builder().setAverageBitrate(300).build();
        // The group holds low, high, mid and the selection takes tracks 0 and 2; the overridden
        // getSelectedIndex picks selection index 1.
        BaseTrackSelection selection = new BaseTrackSelection(new TrackGroup(low, high, mid), 0, 2) {
            public int getSelectedIndex() { return 1; }
            public int getSelectionReason() { return 0; }
            public Object getSelectionData() { return null; }
            public void updateSelectedTrack(long a, long b, long c, List q, MediaChunkIterator[] i) {}
            public int getType() { return 0; }
        };
        // Selected tracks are ordered by falling bitrate, so mid (200) comes first and low (100)
        // second; indexOf maps group index 0 to selection index 1, and high, not selected, gives
        // -1.
        assertSame(mid, selection.getFormat(0));
        assertEquals(2, selection.getIndexInTrackGroup(0));
        assertEquals(1, selection.indexOf(0));
        assertEquals(-1, selection.indexOf(1));
        assertEquals(-1, selection.indexOf(high));
        assertSame(low, selection.getSelectedFormat());
        // The first exclusion succeeds; the second returns false and track 1 stays usable, as the
        // next two assertions confirm.
        assertTrue(selection.excludeTrack(0, 60_000));
        assertFalse(selection.excludeTrack(1, 60_000));
        assertTrue(selection.isTrackExcluded(0, SystemClock.elapsedRealtime()));
        assertFalse(selection.isTrackExcluded(1, SystemClock.elapsedRealtime()));
    }
}
