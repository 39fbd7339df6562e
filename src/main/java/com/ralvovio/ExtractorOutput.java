/*
 * Declares a sink with three callbacks: one for a track output chosen by id and type, one for a
 * seek map and one for the end of tracks.
 */
package com.ralvovio;

import com.google.android.exoplayer2.extractor.TrackOutput;

public abstract interface ExtractorOutput
{
  /**
   * Despite its name, every method of this instance throws UnsupportedOperationException rather
   * than doing nothing.
   */
  public static final ExtractorOutput NO_OP = new ExtractorOutput()
  {
    @Override
    public void endTracks()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public void seekMap(SeekMap seekMap)
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput track(int id, int type)
    {
      throw new UnsupportedOperationException();
    }
  };

  public abstract void endTracks();

  public abstract void seekMap(SeekMap seekMap);

  public abstract TrackOutput track(int id, int type);
}
