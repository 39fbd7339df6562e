package com.ralvovio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public abstract class AudioPacketUtils
{
  /**
   * Returns the header bytes, then the 16-bit value at offsets 10–11 in nanoseconds, then a fixed
   * 3840 samples in nanoseconds. Both durations are 8-byte native-order longs.
   */
  public static List buildPacketList(byte[] paramArrayOfByte)
  {
    long l1 = samplesToNanos(readUInt16(paramArrayOfByte));
    long l2 = samplesToNanos(3840L);
    ArrayList localArrayList = new ArrayList(3);
    localArrayList.add(paramArrayOfByte);
    localArrayList.add(longToBytes(l1));
    localArrayList.add(longToBytes(l2));
    return localArrayList;
  }

  private static byte[] longToBytes(long paramLong)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(8);
    localByteBuffer.order(ByteOrder.nativeOrder());
    return localByteBuffer.putLong(paramLong).array();
  }

  public static int getChannelCount(byte[] paramArrayOfByte)
  {
    // Requires at least 10 bytes.
    return paramArrayOfByte[9] & 0xFF;
  }

  private static int readUInt16(byte[] paramArrayOfByte)
  {
    // Little-endian: byte 11 is the high byte. Requires at least 12 bytes.
    return (paramArrayOfByte[11] & 0xFF) << 8 | paramArrayOfByte[10] & 0xFF;
  }

  private static long samplesToNanos(long paramLong)
  {
    // Multiplying first keeps precision at 48 kHz: 3840 samples gives 80,000,000 ns.
    return 1000000000L * paramLong / 48000L;
  }
}
