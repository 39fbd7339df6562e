/*
 * Plain JUnit tests for extractor-side helpers: Opus header fields, a module-name registry, Ogg
 * page header parsing and resync, a constant seek map, 90 kHz timestamp conversion and wrap
 * unrolling, and track output pass-through. Inputs come from byte arrays through reader, so each
 * test controls exactly the bytes an extractor sees.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.junit.Test;

public class ExoPiecesTest {
    /**
     * The lambda forwards to ByteArrayInputStream.read, which returns -1 once the bytes are used
     * up; that value equals C.RESULT_END_OF_INPUT.
     */
    private static DataReader reader(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        return (buf, off, len) -> in.read(buf, off, len);
    }

    @Test
    public void audioPacketUtilsReadsOpusHeader() {
        // An Opus identification header takes 19 bytes; byte 9 carries the channel count and bytes
        // 10 and 11 the little-endian pre-skip.
        byte[] head = new byte[19];
        head[9] = 2;
        head[10] = 0x38; // pre-skip 312 samples
        head[11] = 0x01;
        assertEquals(2, AudioPacketUtils.getChannelCount(head));
        List data = AudioPacketUtils.buildPacketList(head);
        assertSame(head, data.get(0));
        // 312 samples at 48 kHz last 6.5 ms, which is 6,500,000 ns.
        assertEquals(6_500_000L, ByteBuffer.wrap((byte[]) data.get(1)).order(ByteOrder.nativeOrder()).getLong());
        // 80,000,000 ns is 80 ms.
        assertEquals(80_000_000L, ByteBuffer.wrap((byte[]) data.get(2)).order(ByteOrder.nativeOrder()).getLong());
    }

    @Test
    public void moduleRegistryRecordsModulesOnce() {
        // The registry is static, so the name stays for the rest of the JVM run; registering it
        // twice must still list it once.
        ModuleRegistry.register("goog.exo.test");
        ModuleRegistry.register("goog.exo.test");
        String modules = ModuleRegistry.getRegisteredModules();
        assertTrue(modules, modules.startsWith("goog.exo.core, "));
        assertEquals(modules.indexOf("goog.exo.test"), modules.lastIndexOf("goog.exo.test"));
    }

    @Test
    public void oggPageHeaderReadsHeaderAndSkipsToNextPage() throws Exception {
        // Two junk bytes before the page force skipToNextPage to search for the capture pattern.
        byte[] data = new byte[2 + 29];
        // Fields after OggS: version 0, type 2, granule 100, serial 7, sequence 3, a zero
        // checksum, two segments of sizes 10 and 5.
        byte[] page = {'O', 'g', 'g', 'S', 0, 2, 100, 0, 0, 0, 0, 0, 0, 0, 7, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 2, 10, 5};
        System.arraycopy(page, 0, data, 2, page.length);
        DefaultExtractorInput input = new DefaultExtractorInput(reader(data), 0, C.LENGTH_UNSET);
        OggPageHeader header = new OggPageHeader();
        // Skipping stops at the 'O' of OggS without consuming it, which leaves the position at 2.
        assertTrue(header.skipToNextPage(input));
        assertEquals(2, input.getPosition());
        assertTrue(header.populate(input, false));
        assertEquals(2, header.type);
        assertEquals(100, header.granulePosition);
        assertEquals(7, header.streamSerialNumber);
        assertEquals(3, header.pageSequenceNumber);
        // 29 is the 27 fixed bytes plus one lacing byte for each of the 2 segments; the body is 10
        // + 5 = 15.
        assertEquals(29, header.headerSize);
        assertEquals(15, header.bodySize);
        // Nine zero bytes hold no page, so skipping returns false with the input read to its end.
        DefaultExtractorInput junk = new DefaultExtractorInput(reader(new byte[9]), 0, C.LENGTH_UNSET);
        assertFalse(header.skipToNextPage(junk));
        assertEquals(9, junk.getPosition());
    }

    @Test
    public void seekMapAnswersDurationAndPoints() {
        // Duration 1000, start position 50: the map is not seekable and any time maps to the
        // single point (0, 50).
        SeekMap map = new SeekMap.ConstantSeekMap(1000, 50);
        assertEquals(1000, map.getDurationUs());
        assertFalse(map.isSeekable());
        assertEquals(new SeekPoint(0, 50), map.getSeekPoints(500).first);
        assertEquals(new SeekMap.SeekPoints(new SeekPoint(0, 50)), map.getSeekPoints(9));
        assertSame(SeekPoint.START, new SeekMap.ConstantSeekMap(1000).getSeekPoints(0).second);
    }

    @Test
    public void timestampAdjusterConvertsOffsetsAndUnwraps() {
        // The clock runs at 90 kHz, so one second is 90,000 ticks.
        assertEquals(90_000, TimestampAdjuster.usToPts(1_000_000));
        assertEquals(1_000_000, TimestampAdjuster.ptsToUs(90_000));
        // Timestamps are 33 bits wide, so 2^33 + 10 wraps back to 10.
        assertEquals(10, TimestampAdjuster.usToWrappedPts(TimestampAdjuster.ptsToUs((1L << 33) + 10)));
        TimestampAdjuster adjuster = new TimestampAdjuster(0);
        // The first sample, 5000, is pulled to 0, which sets the offset to -5000; later samples
        // shift by the same amount, so 6000 becomes 1000.
        assertEquals(0, adjuster.adjustSampleTimestamp(5000));
        assertEquals(-5000, adjuster.getTimestampOffset());
        assertEquals(1000, adjuster.adjustSampleTimestamp(6000));
        adjuster.reset(0);
        // The first timestamp lies one second before the wrap point and becomes time 0.
        assertEquals(0, adjuster.unrollTimestamp((1L << 33) - 90_000));
        // 90000 after a wrap lies two seconds after the first sample
        assertEquals(2_000_000, adjuster.unrollTimestamp(90_000));
        // With Long.MAX_VALUE as the first-sample time, the adjuster applies no offset, so 7 stays
        // 7.
        assertEquals(7, new TimestampAdjuster(Long.MAX_VALUE).adjustSampleTimestamp(7));
    }

    @Test
    public void trackOutputsPassSampleData() throws Exception {
        DummyTrackOutput output = new DummyTrackOutput();
        // Only the requested 4 of the 6 available bytes are read.
        assertEquals(4, TrackOutputs.sampleData(output, reader(new byte[6]), 4, false));
        // An empty source with end of input allowed returns the end-of-input result rather than
        // throwing.
        assertEquals(C.RESULT_END_OF_INPUT, TrackOutputs.sampleData(output, reader(new byte[0]), 4, true));
        ParsableByteArray bytes = new ParsableByteArray(8);
        // Appending hands over 3 bytes and moves the source array's position by the same amount.
        TrackOutputs.appendSampleData(output, bytes, 3);
        assertEquals(3, bytes.getPosition());
    }
}
