package com.ralvovio;

import com.google.android.exoplayer2.extractor.TrackOutput;

public abstract interface ExtractorOutput
{
  /**
   * Every method throws, so this instance fits only where no output call is ever made.
   */
  public static final ExtractorOutput NO_OP = new ExtractorOutput()
  {
    @Override
    public void endTracks()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public void seekMap(SeekMap paramSeekMap)
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput track(int paramInt1, int paramInt2)
    {
      throw new UnsupportedOperationException();
    }
  };

  public abstract void endTracks();

  public abstract void seekMap(SeekMap paramSeekMap);

  public abstract TrackOutput track(int paramInt1, int paramInt2);
}
