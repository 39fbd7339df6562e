package com.ralvovio;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/* package */ final class OggPageHeader {

    public int bodySize;
    public int revision;
    public int type;
    public long granulePosition;
    public long streamSerialNumber;
    public long pageChecksum;
    public long pageSequenceNumber;
    public int pageSegmentCount;
    public int headerSize;
    /**
     * pageSegmentCount is read as an unsigned byte, so at most 255 entries are used; only the
     * first pageSegmentCount are valid for the current page.
     */
    public final int[] segmentSizes = new int[255];

    /**
     * 255 bytes covers both the 27-byte fixed header and the largest segment table of 255 sizes.
     */
    private final ParsableByteArray scratch = new ParsableByteArray(255);

    /**
     * Resets all header properties back to their default values.
     */
    public void reset() {
        // segmentSizes is not cleared; entries past pageSegmentCount keep values from earlier
        // pages.
        revision = 0;
        type = 0;
        granulePosition = 0;
        streamSerialNumber = 0;
        pageSequenceNumber = 0;
        pageChecksum = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        bodySize = 0;
    }

    /**
     * Returns false on a short read or a capture-pattern mismatch, and also on a nonzero revision
     * when quiet; otherwise that revision throws. Fields may be partly filled after a false
     * return.
     */
    public boolean populate(ExtractorInput input, boolean quiet)
            throws IOException {
        // Must run first so that bodySize accumulates from zero below.
        reset();
        scratch.reset(27);
        // 27 bytes of fixed header, starting with the "OggS" capture pattern
        if (!ExtractorUtil.peekFullyQuietly(input, scratch.getData(), 0,
                27, quiet)
                || scratch.readUnsignedInt() != 1332176723L) {
            return false;
        }
        revision = scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            } else {
                throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
        }
        type = scratch.readUnsignedByte();
        granulePosition = scratch.readLittleEndianLong();
        streamSerialNumber = scratch.readLittleEndianUnsignedInt();
        pageSequenceNumber = scratch.readLittleEndianUnsignedInt();
        pageChecksum = scratch.readLittleEndianUnsignedInt();
        pageSegmentCount = scratch.readUnsignedByte();
        // For example, 3 segments give 27 + 3 = 30 header bytes.
        headerSize =
                pageSegmentCount + 27;
        scratch.reset(pageSegmentCount);
        if (!ExtractorUtil.peekFullyQuietly(input, scratch.getData(), 0, pageSegmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < pageSegmentCount; i++) {
            segmentSizes[i] = scratch.readUnsignedByte();
            // At most 255 segments of 255 bytes each, so bodySize never exceeds 65025.
            bodySize += segmentSizes[i];
        }
        return true;
    }

    /**
     * Peeks the input until the start of a page header is found or the end of the
     * input is reached.
     *
     * @param input The {@link ExtractorInput} to peek from.
     * @return {@code true} if a page header was found. {@code false}
     * if the end of input was encountered.
     * @throws IOException If peeking from the input fails.
     */
    public boolean skipToNextPage(ExtractorInput input) throws IOException {
        return skipToNextPage(input, -1L);
    }

    /**
     * Peeks the input until the start of a page header is found, or the end of
     * the input is reached, or the position reaches {@code limit}.
     *
     * @param input       The {@link ExtractorInput} to peek from.
     * @param limit       The position the search may not pass. The value -1 indicates
     *                    searching for the page header with no limit.
     * @return {@code true} if a page header was found. {@code false}
     * if the end of input was encountered.
     * @throws IOException If peeking from the input fails.
     */
    public boolean skipToNextPage(ExtractorInput input,
                                  long limit) throws IOException {
        // Requires no outstanding peek, since the search runs ahead of the read position.
        Assertions.checkState(input.getPosition() == input.getPeekPosition());
        scratch.setLimit(4);
        // Only looks at 4 bytes when they end before limit, so a match never extends past it.
        while ((limit == -1L || (input.getPosition() + 4L) < limit)
                && ExtractorUtil.peekFullyQuietly(input, scratch.getData(), 0,
                        4, true)) {
            scratch.setPosition(0);
            if (scratch.readUnsignedInt() == 1332176723L) {
                // Rewinds the peek so the found header is not consumed and populate can read it.
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(1);
        }
        // Not found.
        while ((limit == -1L || input.getPosition() < limit)
                && input.skip(1) != -1) {
            // Do nothing.
        }
        return false;
    }

}
