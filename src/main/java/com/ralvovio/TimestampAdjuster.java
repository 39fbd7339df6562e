package com.ralvovio;

import com.google.android.exoplayer2.util.Assertions;

public final class TimestampAdjuster {

  /** Marks a time that has not been set. */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Each thread sees only the timestamp it stored, so in shared mode each adjusting thread must
   * first call setOrAwaitTimestamp(true, ...).
   */
  private final ThreadLocal<Long> threadPts = new ThreadLocal<>();
  private long firstSampleTimestampUs;
  private long timestampOffsetUs;
  private long lastSampleTimestampUs;

  /**
   * Converts microseconds to a 90 kHz clock timestamp.
   *
   * @param timeUs A value in microseconds.
   * @return The equivalent value in the 90 kHz clock.
   */
  public static long usToPts(long timeUs) {
    // For example, 1,000,000 µs is 90,000 ticks.
    return timeUs * 90000 / 1000000;
  }

  /**
   * Converts a 90 kHz clock timestamp to a timestamp in microseconds.
   *
   * @param pts A 90 kHz clock timestamp.
   * @return The equivalent value in microseconds.
   */
  public static long ptsToUs(long pts) {
    // For example, 90,000 ticks is 1,000,000 µs.
    return pts * 1000000 / 90000;
  }

  /** Converts microseconds to a 33-bit 90 kHz clock timestamp. */
  public static long usToWrappedPts(long timeUs) {
    // Keeps the low 33 bits, so values wrap every 8,589,934,592 ticks.
    return usToPts(timeUs) % ((long) 1 << 33);
  }

  /**
   * Constructs a new {@link TimestampAdjuster} using an initial offset.
   *
   * @param firstSampleTimestampUs An offset that will be added to incoming timestamps.
   */
  public TimestampAdjuster(long firstSampleTimestampUs) {
    reset(firstSampleTimestampUs);
  }

  /**
   * Returns the value passed to {@link TimestampAdjuster#TimestampAdjuster(long)} or
   * {@link TimestampAdjuster#reset(long)}, or {@link #TIME_UNSET} if that value is
   * {@link Long#MAX_VALUE} or {@code Long.MAX_VALUE - 1}.
   */
  public synchronized long getFirstTimestamp() {
    if (firstSampleTimestampUs == Long.MAX_VALUE
        || firstSampleTimestampUs == Long.MAX_VALUE - 1) {
      return TIME_UNSET;
    } else {
      return firstSampleTimestampUs;
    }
  }

  /**
   * Returns the most recently adjusted sample timestamp, or {@link #getFirstTimestamp()} if no
   * samples have been adjusted.
   */
  public synchronized long getLastAdjustedTimestamp() {
    return lastSampleTimestampUs != TIME_UNSET
        ? lastSampleTimestampUs + timestampOffsetUs : getFirstTimestamp();
  }

  /** Returns the value that has been added to the timestamps for which
   * {@link #adjustSampleTimestamp(long)} was called. */
  public synchronized long getTimestampOffset() {
    return timestampOffsetUs;
  }

  /**
   * Resets the instance.
   *
   * @param firstSampleTimestampUs An offset that will be added to incoming timestamps.
   */
  public synchronized void reset(long firstSampleTimestampUs) {
    this.firstSampleTimestampUs = firstSampleTimestampUs;
    // Long.MAX_VALUE means no adjustment (offset 0). Any other value leaves the offset unset until
    // the first sample.
    timestampOffsetUs =
        firstSampleTimestampUs == Long.MAX_VALUE ? 0 : TIME_UNSET;
    lastSampleTimestampUs = TIME_UNSET;
  }

  /**
   * Adjusts a single timestamp.
   *
   * @param timeUs The timestamp in microseconds to adjust.
   * @return The adjusted timestamp in microseconds.
   */
  public synchronized long adjustSampleTimestamp(long timeUs) {
    if (timeUs == TIME_UNSET) {
      return TIME_UNSET;
    }

    // If the timestamp offset is not yet set, derive it from the first sample timestamp or from
    // the timestamp stored for this thread.
    if (timestampOffsetUs == TIME_UNSET) {
      // Long.MAX_VALUE - 1 selects shared mode, which takes the base from this thread's stored
      // value. In that mode, checkNotNull fails if nothing was stored. For example, a base of 0
      // with a first sample at 5,000 µs gives an offset of -5,000, so that sample maps to 0.
      long nextSampleTimestampUs =
          firstSampleTimestampUs == Long.MAX_VALUE - 1
              ? Assertions.checkNotNull(threadPts.get())
              : firstSampleTimestampUs;
      timestampOffsetUs = nextSampleTimestampUs - timeUs;
      // Notify other threads that the timestamp offset has been set.
      notifyAll();
    }

    // Stored before adjustment; getLastAdjustedTimestamp adds the offset when read.
    lastSampleTimestampUs = timeUs;
    return timeUs + timestampOffsetUs;
  }

  public synchronized long unrollTimestamp(long pts) {
    if (pts == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (lastSampleTimestampUs != TIME_UNSET) {
      // Pick whichever wrap of the 33-bit timestamp lies closest to the last sample.
      long lastSamplePts = usToPts(lastSampleTimestampUs);
      // Example: lastSamplePts = 2^33 - 100 and pts = 50 give a count of 1. The candidates are 50
      // and 2^33 + 50, at distances 2^33 - 150 and 150, so 2^33 + 50 is chosen.
      long closestWrapCount = (lastSamplePts + (1L << 32)) / (1L << 33);
      long ptsWrapBelow = pts + (closestWrapCount - 1) * (1L << 33);
      long ptsWrapAbove = pts + closestWrapCount * (1L << 33);
      pts =
          Math.abs(ptsWrapBelow - lastSamplePts) < Math.abs(ptsWrapAbove - lastSamplePts)
              ? ptsWrapBelow
              : ptsWrapAbove;
    }
    return adjustSampleTimestamp(ptsToUs(pts));
  }

  /**
   * Stores the timestamp for this thread, or waits until the timestamp offset has been set.
   *
   * @param sharedInitializationLock {@code true} to store {@code timestampUs} for the calling
   *     thread, {@code false} to wait until another thread has set the timestamp offset.
   */
  public synchronized void setOrAwaitTimestamp(boolean sharedInitializationLock,
      long timestampUs) throws InterruptedException {
    // Valid only in shared mode, where firstSampleTimestampUs is Long.MAX_VALUE - 1.
    Assertions.checkArgument(firstSampleTimestampUs == Long.MAX_VALUE - 1);
    if (timestampOffsetUs != TIME_UNSET) {
      // The timestamp offset is already set.
      return;
    }
    if (sharedInitializationLock) {
      threadPts.set(timestampUs);
    } else {
      // Loops to guard against spurious wakeups; the wait ends only once adjustSampleTimestamp
      // sets the offset.
      while (timestampOffsetUs == TIME_UNSET) {
        wait();
      }
    }
  }
}
