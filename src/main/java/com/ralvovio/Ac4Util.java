/*
 * Parses and writes AC-4 frame headers. parseFrameSize reads a frame's byte length from raw bytes.
 * parseFrameHeader decodes size, channel mode, sample rate and samples per frame from a bit
 * stream, and parseSampleCount peeks a ByteBuffer through it without moving the buffer.
 * writeSyncHeader writes a 7-byte prefix in the long-size form, and createFormat builds a
 * two-channel audio/ac4 Format.
 */
package com.ralvovio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Ac4Util {
    public static final class FrameHeader {
        public final int channelMode;
        public final int frameSize;
        public final int sampleCount;
        public final int sampleRate;
        public final int version;

        private FrameHeader(int channelMode, int version, int sampleRate, int frameSize, int sampleCount) {
            this.channelMode = channelMode;
            this.version = version;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    private static final int[] SAMPLE_COUNTS = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    /**
     * Size is written as 24-bit big-endian, so bits above 24 are lost. Bytes 2 and 3 hold the
     * 65535 escape, which both parsers read as "a 24-bit size follows". Example: 70000 gives 1,
     * 17, 112.
     */
    public static void writeSyncHeader(int size, ParsableByteArray byteArray) {
        byteArray.reset(7);
        byte[] data = byteArray.getData();
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte) ((size >> 16) & 255);
        data[5] = (byte) ((size >> 8) & 255);
        data[6] = (byte) (size & 255);
    }

    /**
     * Consumes two bytes; bit 5 of the second picks 48000 Hz when set, else 44100 Hz.
     */
    public static Format createFormat(ParsableByteArray byteArray, String trackId, String language, DrmInitData drmInitData) {
        byteArray.skipBytes(1);
        int sampleRate = (byteArray.readUnsignedByte() & 32) >> 5 == 1 ? 48000 : 44100;
        return new Format.Builder().setId(trackId).setSampleMimeType("audio/ac4").setChannelCount(2).setSampleRate(sampleRate).setDrmInitData(drmInitData).setLanguage(language).build();
    }

    public static int parseSampleCount(ByteBuffer byteBuffer) {
        byte[] header = new byte[16];
        int position = byteBuffer.position();
        // Needs 16 bytes remaining, else get throws BufferUnderflowException; the next line
        // restores the position so the caller sees no movement.
        byteBuffer.get(header);
        ((Buffer) byteBuffer).position(position);
        return parseFrameHeader(new ParsableBitArray(header)).sampleCount;
    }

    public static FrameHeader parseFrameHeader(ParsableBitArray bitArray) {
        int headerSize;
        int sampleCount;
        int syncWord = bitArray.readBits(16);
        int bodySize = bitArray.readBits(16);
        // 65535 escapes to a 24-bit size with a 7-byte header; sync word 44097 adds 2 more.
        // Example: body 1000 with sync 44097 gives 1006.
        if (bodySize == 65535) {
            bodySize = bitArray.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int frameSize = bodySize + headerSize;
        if (syncWord == 44097) {
            frameSize += 2;
        }
        int channelMode = bitArray.readBits(2);
        if (channelMode == 3) {
            channelMode += readVariableBits(bitArray, 2);
        }
        int numFrames = bitArray.readBits(10);
        // The 3-bit field is read only when the flag bit is set, and 2 bits are skipped only when
        // that field is nonzero.
        if (bitArray.readBit() && bitArray.readBits(3) > 0) {
            bitArray.skipBits(2);
        }
        int sampleRate = bitArray.readBit() ? 48000 : 44100;
        int frameRateCode = bitArray.readBits(4);
        // Only code 13 is valid at 44100 Hz. Any other code at 44100, and codes 14 and 15 at
        // 48000, give 0.
        if (sampleRate == 44100 && frameRateCode == 13) {
            sampleCount = SAMPLE_COUNTS[frameRateCode];
        } else if (sampleRate == 48000 && frameRateCode < SAMPLE_COUNTS.length) {
            sampleCount = SAMPLE_COUNTS[frameRateCode];
            // Some frames in the repeating cycle of five carry one extra sample
            switch (numFrames % 5) {
                // Example: code 3 gives 1601, and numFrames 6 (remainder 1) makes it 1602.
                case 1:
                case 3:
                    if (frameRateCode == 3 || frameRateCode == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateCode == 8 || frameRateCode == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateCode == 3 || frameRateCode == 8 || frameRateCode == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new FrameHeader(channelMode, 2, sampleRate, frameSize, sampleCount);
    }

    /**
     * Each chunk of bitCount bits is followed by a continue bit, and before the next chunk the
     * total plus one is shifted left. Example with 2 bits: chunk 3 then continue, chunk 1 then
     * stop, gives ((3+1)<<2)+1 = 17.
     */
    private static int readVariableBits(ParsableBitArray bitArray, int bitCount) {
        int value = 0;
        while (true) {
            int total = value + bitArray.readBits(bitCount);
            if (!bitArray.readBit()) {
                return total;
            }
            value = (total + 1) << bitCount;
        }
    }

    /**
     * Reads the body size from bytes 2 and 3, leaving the sync word to the caller. Example: bytes
     * 2 and 3 of 1 and 0 give 256 + 4 = 260.
     */
    public static int parseFrameSize(byte[] data, int syncWord) {
        int headerSize;
        if (data.length < 7) {
            return -1;
        }
        int bodySize = (data[3] & 255) | ((data[2] & 255) << 8);
        if (bodySize == 65535) {
            headerSize = 7;
            bodySize = (data[6] & 255) | ((data[5] & 255) << 8) | ((data[4] & 255) << 16);
        } else {
            headerSize = 4;
        }
        return bodySize + (syncWord == 44097 ? headerSize + 2 : headerSize);
    }

}
