/*
 * Parses the 32-bit header word of an MPEG audio frame. All three entry points run the same checks
 * in the same order (sync bits, version field not 1, layer field not 0, bitrate index not 0 or 15,
 * sample-rate index not 3) and reject with -1 or false before any table lookup, so every index
 * that reaches a table is in range. getFrameSize and getSamplesPerFrame each return one value,
 * computed with the same formulas that MpegFrameHeader.parseHeader uses when it fills all its
 * fields at once.
 */
package com.ralvovio;

public abstract class MpegAudioHeaders {
   /**
    * Indexed by 3 minus the layer field, so field 3 gives audio/mpeg-L1, field 2 gives
    * audio/mpeg-L2 and field 1 gives audio/mpeg.
    */
   private static final String[] LAYER_MIME_TYPES = new String[]{"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
   /**
    * Indexed by the sample-rate field 0 to 2; version field 2 halves the entry and version field 0
    * quarters it, so index 1 under version 0 gives 12000.
    */
   private static final int[] SAMPLE_RATES = new int[]{44100, 48000, 32000};
   /**
    * Each bitrate table has 14 entries read at bitrateIndex - 1, matching the accepted indices 1
    * to 14.
    */
   private static final int[] BITRATES_V1_L1 = new int[]{32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
   private static final int[] BITRATES_V2_L1 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
   private static final int[] BITRATES_V1_L2 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
   private static final int[] BITRATES_V1_L3 = new int[]{32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
   private static final int[] BITRATES_V2_L2_L3 = new int[]{8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};

   /**
    * Worked example: version 3, layer 1, bitrate index 9, sample-rate index 0 and padding 0 select
    * BITRATES_V1_L3[8] = 128000 at 44100 Hz, so 144 * 128000 / 44100 = 417 bytes after integer
    * division.
    */
   public static int getFrameSize(int header) {
      if (!hasSyncWord(header)) {
         return -1;
      } else {
         // Fields are read with unsigned shifts and 2-bit or 4-bit masks: version at bits 19-20,
         // layer at 17-18, bitrate index at 12-15, sample-rate index at 10-11 and padding at bit
         // 9.
         int version = header >>> 19 & 3;
         if (version == 1) {
            return -1;
         } else {
            int layer = header >>> 17 & 3;
            if (layer == 0) {
               return -1;
            } else {
               int bitrateIndex = header >>> 12 & 15;
               if (bitrateIndex != 0 && bitrateIndex != 15) {
                  int sampleRateIndex = header >>> 10 & 3;
                  if (sampleRateIndex == 3) {
                     return -1;
                  } else {
                     int sampleRate = SAMPLE_RATES[sampleRateIndex];
                     if (version == 2) {
                        sampleRate /= 2;
                     } else if (version == 0) {
                        sampleRate /= 4;
                     }

                     int padding = header >>> 9 & 1;
                     int bitrate;
                     int frameSize;
                     if (layer == 3) {
                        bitrate = version == 3 ? BITRATES_V1_L1[bitrateIndex - 1] : BITRATES_V2_L1[bitrateIndex - 1];
                        // The division truncates before the padding slot is added and the sum is
                        // scaled by 4; with version 3, bitrate index 1 and 44100 Hz, 32000 * 12 /
                        // 44100 = 8, which gives 32 bytes without padding.
                        frameSize = (bitrate * 12 / sampleRate + padding) * 4;
                     } else {
                        int slotFactor;
                        if (version == 3) {
                           if (layer == 2) {
                              bitrate = BITRATES_V1_L2[bitrateIndex - 1];
                           } else {
                              bitrate = BITRATES_V1_L3[bitrateIndex - 1];
                           }

                           slotFactor = 144;
                        } else {
                           bitrate = BITRATES_V2_L2_L3[bitrateIndex - 1];
                           // Outside version 3, layer field 1 uses a factor of 72 and layer field
                           // 2 uses 144.
                           slotFactor = layer == 1 ? 72 : 144;
                        }

                        // Padding adds exactly one byte here, against four in the layer-field-3
                        // branch.
                        frameSize = slotFactor * bitrate / sampleRate + padding;
                     }

                     return frameSize;
                  }
               } else {
                  return -1;
               }
            }
         }
      }
   }

   /**
    * Called only after the layer field is known to be non-zero, so the default branch is not
    * reached from this class.
    */
   private static int samplesPerFrame(int versionBits, int layerBits) {
      int samples;
      switch(layerBits) {
      case 1:
         samples = versionBits == 3 ? 1152 : 576;
         break;
      case 2:
         samples = 1152;
         break;
      case 3:
         samples = 384;
         break;
      default:
         throw new IllegalArgumentException();
      }

      return samples;
   }

   private static boolean hasSyncWord(int header) {
      // -2097152 has the top 11 bits set and the low 21 clear, so this passes only when bits 21 to
      // 31 of the header are all 1.
      return (header & -2097152) == -2097152;
   }

   /**
    * Validates the same fields as getFrameSize, including the bitrate and sample-rate indices that
    * the count does not depend on, so both methods accept exactly the same headers.
    */
   public static int getSamplesPerFrame(int header) {
      if (!hasSyncWord(header)) {
         return -1;
      } else {
         int version = header >>> 19 & 3;
         if (version == 1) {
            return -1;
         } else {
            int layer = header >>> 17 & 3;
            if (layer == 0) {
               return -1;
            } else {
               int bitrateIndex = header >>> 12 & 15;
               if (bitrateIndex != 0 && bitrateIndex != 15) {
                  int sampleRateIndex = header >>> 10 & 3;
                  return sampleRateIndex == 3 ? -1 : samplesPerFrame(version, layer);
               } else {
                  return -1;
               }
            }
         }
      }
   }

   /**
    * Mutable holder meant for reuse: parseHeader overwrites its public fields on success and
    * leaves them untouched on failure, since every rejection returns before the first assignment.
    */
   public static final class MpegFrameHeader {
      public int bitrate;
      public int channels;
      public int frameSize;
      public int sampleRate;
      public int samplesPerFrame;
      public String mimeType;
      public int version;

      public boolean parseHeader(int header) {
         if (!hasSyncWord(header)) {
            return false;
         } else {
            int versionBits = header >>> 19 & 3;
            if (versionBits == 1) {
               return false;
            } else {
               int layerBits = header >>> 17 & 3;
               if (layerBits == 0) {
                  return false;
               } else {
                  int bitrateIndex = header >>> 12 & 15;
                  if (bitrateIndex != 0 && bitrateIndex != 15) {
                     int sampleRateIndex = header >>> 10 & 3;
                     if (sampleRateIndex == 3) {
                        return false;
                     } else {
                        this.version = versionBits;
                        this.mimeType = MpegAudioHeaders.LAYER_MIME_TYPES[3 - layerBits];
                        this.sampleRate = MpegAudioHeaders.SAMPLE_RATES[sampleRateIndex];
                        if (versionBits == 2) {
                           this.sampleRate /= 2;
                        } else if (versionBits == 0) {
                           this.sampleRate /= 4;
                        }

                        int padding = header >>> 9 & 1;
                        this.samplesPerFrame = MpegAudioHeaders.samplesPerFrame(versionBits, layerBits);
                        int frameUnits;
                        if (layerBits == 3) {
                           int layerBitrate;
                           if (versionBits == 3) {
                              layerBitrate = MpegAudioHeaders.BITRATES_V1_L1[bitrateIndex - 1];
                           } else {
                              layerBitrate = MpegAudioHeaders.BITRATES_V2_L1[bitrateIndex - 1];
                           }

                           this.bitrate = layerBitrate;
                           frameUnits = layerBitrate * 12 / this.sampleRate + padding;
                           this.frameSize = frameUnits * 4;
                        } else {
                           int layerBitrate;
                           if (versionBits == 3) {
                              if (layerBits == 2) {
                                 layerBitrate = MpegAudioHeaders.BITRATES_V1_L2[bitrateIndex - 1];
                              } else {
                                 layerBitrate = MpegAudioHeaders.BITRATES_V1_L3[bitrateIndex - 1];
                              }

                              this.bitrate = layerBitrate;
                              frameUnits = 144;
                           } else {
                              this.bitrate = MpegAudioHeaders.BITRATES_V2_L2_L3[bitrateIndex - 1];
                              frameUnits = layerBits == 1 ? 72 : 144;
                           }

                           this.frameSize = frameUnits * this.bitrate / this.sampleRate + padding;
                        }

                        // Bits 6 and 7 equal to 3 give one channel; values 0 to 2 give two.
                        this.channels = (header >> 6 & 3) == 3 ? 1 : 2;
                        return true;
                     }
                  } else {
                     return false;
                  }
               }
            }
         }
      }
   }
}
