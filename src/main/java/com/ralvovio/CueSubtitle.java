/*
 * Subtitle holding at most one cue, shown from time zero onward, with a single event at time 0;
 * EMPTY holds no cues but still reports that one event.
 */
package com.ralvovio;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

final class CueSubtitle implements Subtitle {

  public static final CueSubtitle EMPTY = new CueSubtitle();

  private final List<Cue> cues;

  public CueSubtitle(Cue text) {
    cues = Collections.singletonList(text);
  }

  private CueSubtitle() {
    cues = Collections.emptyList();
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The only event is at time 0, so negative times point to index 0 and any later time has no
    // next event: -5 gives 0, while 0 and 7 give INDEX_UNSET.
    return timeUs < 0 ? 0 : C.INDEX_UNSET;
  }

  @Override
  public long getEventTime(int index) {
    // Only index 0 exists, matching the count of 1; any other index fails this check.
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // Negative times return an empty list; from 0 on the held list is returned, which is empty for
    // EMPTY.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public int getEventTimeCount() {
    // Reported as 1 even for EMPTY, since the event at time 0 exists regardless of cues.
    return 1;
  }
}
