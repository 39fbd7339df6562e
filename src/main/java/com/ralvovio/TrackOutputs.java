/*
 * Static shortcuts for TrackOutput's four- and three-argument sampleData calls, each supplying 0
 * as the final argument so that callers can leave it out.
 */
package com.ralvovio;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * Helper methods for {@link TrackOutput}.
 */
public abstract class TrackOutputs {

  public static int sampleData(
      TrackOutput trackOutput,
      DataReader input,
      int length,
      boolean allowEndOfInput) throws IOException {
    // Returns the count that trackOutput.sampleData reports, unchanged.
    return trackOutput.sampleData(input, length, allowEndOfInput, 0);
  }

  public static void appendSampleData(TrackOutput trackOutput, ParsableByteArray data, int length) {
    trackOutput.sampleData(data, length, 0);
  }

}
