package com.ralvovio;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A resource decoder that decodes a {@link ByteBuffer} using an underlying {@link
 * Downsampler}.
 */
public class ByteBufferResourceDecoder implements ResourceDecoder {
  private final Downsampler streamDecoder;

  public ByteBufferResourceDecoder(Downsampler streamDecoder) {
    this.streamDecoder = streamDecoder;
  }

  /**
   * The source must be a ByteBuffer; any other type makes the cast throw ClassCastException.
   */
  @Override
  public boolean handles(Object source, Options options) {
    return handles((ByteBuffer) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    return decode((ByteBuffer) source, width, height, options);
  }

  /** Wraps the given {@link ByteBuffer} in a stream, then delegates to the stream decoder. */
  public Resource decode(ByteBuffer source, int width, int height, Options options)
      throws IOException {
    // The stream reads the buffer's contents, so width, height and options are applied by the
    // stream decoder, not here.
    InputStream streamWrapper = ByteBufferUtil.toStream(source);
    return streamDecoder.decode(streamWrapper, width, height, options);
  }

  /**
   * Options are ignored; only the stream decoder's check on the buffer itself decides.
   */
  public boolean handles(ByteBuffer source, Options options) {
    return streamDecoder.handles(source);
  }
}
