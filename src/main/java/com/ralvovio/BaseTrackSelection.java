/*
 * Holds a fixed set of tracks from one TrackGroup for playback, ordered by decreasing bitrate, and
 * lets single tracks be excluded for a time. The constructor looks up each given group index's
 * Format, sorts the formats, then records each sorted format's index back in the group, so
 * position i in formats and formatRanks names the same track. Subclasses supply getSelectedIndex,
 * which getSelectedFormat and getSelectedIndexInTrackGroup use to index both arrays. Exclusion
 * deadlines sit in a per-position array compared against SystemClock.elapsedRealtime.
 */
package com.ralvovio;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements ExoTrackSelection {

  protected final TrackGroup trackGroup;
  protected final int trackCount;
  private final Format[] formats;
  /**
   * Group index of the track at each sorted position, so formats[i] is the format at group index
   * formatRanks[i].
   */
  protected final int[] formatRanks;
  private final int selectionReason;
  /**
   * Elapsed-realtime deadline in milliseconds for each sorted position; the initial 0 counts as
   * not excluded for any nonnegative nowMs.
   */
  private final long[] excludeUntilTimes;

  /**
   * Filled lazily by hashCode, where 0 means not yet computed, so a hash that is itself 0 is
   * recomputed on each call.
   */
  private int cachedHashCode;

  /**
   * @param trackGroup
   *     The {@link TrackGroup}. Must not be null.
   * @param tracks
   *     The indices of the selected tracks in the {@link TrackGroup}. Must not be null or
   *     empty. May be in any order.
   */
  public BaseTrackSelection(TrackGroup trackGroup, int... tracks) {
    this(trackGroup, tracks, 0);
  }

  /**
   * @param group
   *     The {@link TrackGroup}. Must not be null.
   * @param tracks
   *     The indices of the selected tracks in the {@link TrackGroup}. Must not be null or
   *     empty. May be in any order.
   * @param selectionReason
   *     A value stored with the selection.
   */
  public BaseTrackSelection(TrackGroup group, int[] tracks, int selectionReason) {
    // Rejects an empty track list, so the selection has at least one track for a selected index to
    // point at.
    Assertions.checkArgument(tracks.length > 0);
    this.selectionReason = selectionReason;
    this.trackGroup = Assertions.checkNotNull(group);
    trackCount = tracks.length;
    // Set the formats, sorted in order of decreasing bandwidth.
    formats = new Format[trackCount];
    for (int i = 0; i < tracks.length; i++) {
      formats[i] = group.getFormat(tracks[i]);
    }
    // Decreasing bitrate: with a at 2000 and b at 500, 500 - 2000 is negative, so a sorts first.
    Arrays.sort(formats, (a, b) -> (b.bitrate - a.bitrate));
    formatRanks = new int[trackCount];
    for (int i = 0; i < trackCount; i++) {
      formatRanks[i] = group.indexOf(formats[i]);
    }
    excludeUntilTimes = new long[trackCount];
  }

  @Override
  public int hashCode() {
    if (cachedHashCode == 0) {
      cachedHashCode = 31 * System.identityHashCode(trackGroup) + Arrays.hashCode(formatRanks);
    }
    return cachedHashCode;
  }

  @Override
  @SuppressWarnings({"ReferenceEquality", "unchecked", "EqualsGetClass"})
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    BaseTrackSelection other = (BaseTrackSelection) obj;
    // Compares the group by identity, matching hashCode's use of the group's identity hash, and
    // the ranks element by element.
    return trackGroup == other.trackGroup && Arrays.equals(formatRanks, other.formatRanks);
  }

  @Override
  public final TrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public final int length() {
    return formatRanks.length;
  }

  @Override
  public final Format getFormat(int index) {
    return formats[index];
  }

  @Override
  public final int getIndexInTrackGroup(int rank) {
    return formatRanks[rank];
  }

  @Override
  public final int indexOf(int format) {
    // Linear search from a group index back to its sorted position, giving -1 when the track is
    // not in this selection.
    for (int i = 0; i < trackCount; i++) {
      if (formatRanks[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int evaluateQueueSize(long playbackPositionUs, List queue) {
    return queue.size();
  }

  @Override
  public final int indexOf(Format format) {
    for (int i = 0; i < trackCount; i++) {
      // Matches by reference rather than Format.equals, so only the instances taken from the group
      // are found.
      if (formats[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final Format getSelectedFormat() {
    // Indexes the sorted formats with whatever getSelectedIndex returns.
    return formats[getSelectedIndex()];
  }

  @Override
  public final int getSelectedIndexInTrackGroup() {
    return formatRanks[getSelectedIndex()];
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady) {
    ExoTrackSelection.super.onPlayWhenReadyChanged(playWhenReady);
  }

  @Override
  public void onPlaybackSpeed(float speed) {}

  @Override
  public void enable() {}

  @Override
  public void disable() {}

  @Override
  public void onDiscontinuity() {
    ExoTrackSelection.super.onDiscontinuity();
  }
  @Override
  public boolean excludeTrack(int index, long exclusionDurationMs) {
    long nowMs = SystemClock.elapsedRealtime();
    // An already excluded track can be excluded again; otherwise some other track must still be
    // unexcluded, so at least one track stays available.
    boolean canExclude = isTrackExcluded(index, nowMs);
    for (int i = 0; i < trackCount && !canExclude; i++) {
      canExclude = i != index && !isTrackExcluded(i, nowMs);
    }
    if (!canExclude) {
      return false;
    }
    // Keeps the later deadline and clamps overflow to Long.MAX_VALUE; with now at 1000 and a
    // duration of 500, the track is excluded at 1499 but not at 1500.
    excludeUntilTimes[index] =
        Math.max(
            excludeUntilTimes[index], Util.addWithOverflowDefault(
            nowMs, exclusionDurationMs, Long.MAX_VALUE));
    return true;
  }

  @Override
  public boolean isTrackExcluded(int index, long nowMs) {
    return excludeUntilTimes[index] > nowMs;
  }

  @Override
  public void onRebuffer() {
    ExoTrackSelection.super.onRebuffer();
  }

  @Override
  public boolean shouldCancelChunkLoad(
      long playbackPositionUs, Chunk mediaChunk, List queue) {
    return ExoTrackSelection.super.shouldCancelChunkLoad(playbackPositionUs, mediaChunk, queue);
  }
}
