/*
 * Builds a three-entry list from a header byte array: the header itself, then a pre-skip count
 * read from it and a fixed seek pre-roll. Both counts are turned from 48 kHz samples into
 * nanoseconds and packed as eight native-order bytes.
 */
package com.ralvovio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public abstract class AudioPacketUtils
{
  public static List buildPacketList(byte[] header)
  {
    long preSkipNanos = samplesToNanos(readUInt16(header));
    // Example: 3840 samples at 48000 per second gives 80,000,000 ns.
    long seekPreRollNanos = samplesToNanos(3840L);
    ArrayList packets = new ArrayList(3);
    packets.add(header);
    packets.add(longToBytes(preSkipNanos));
    packets.add(longToBytes(seekPreRollNanos));
    return packets;
  }

  private static byte[] longToBytes(long value)
  {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.nativeOrder());
    return buffer.putLong(value).array();
  }

  public static int getChannelCount(byte[] header)
  {
    return header[9] & 0xFF;
  }

  private static int readUInt16(byte[] header)
  {
    // Little-endian: byte 10 is the low half and byte 11 the high half.
    return (header[11] & 0xFF) << 8 | header[10] & 0xFF;
  }

  private static long samplesToNanos(long sampleCount)
  {
    return 1000000000L * sampleCount / 48000L;
  }
}
