package com.ralvovio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A resource decoder that decodes a {@link ByteBuffer} using an underlying {@link
 * ImageDownsampler}.
 */
public class ByteBufferResourceDecoder implements SourceDecoder {
  private final ImageDownsampler streamDecoder;

  public ByteBufferResourceDecoder(ImageDownsampler streamDecoder) {
    this.streamDecoder = streamDecoder;
  }

  /**
   * The source must be a ByteBuffer; any other type makes the cast throw ClassCastException.
   */
  @Override
  public boolean canDecode(Object source, DecodeOptions options) {
    return handles((ByteBuffer) source, options);
  }

  @Override
  public DecodedResource decodeResource(Object source, int width, int height, DecodeOptions options)
      throws IOException {
    return decode((ByteBuffer) source, width, height, options);
  }

  /** Wraps the given {@link ByteBuffer} in a stream, then delegates to the stream decoder. */
  public DecodedResource decode(ByteBuffer source, int width, int height, DecodeOptions options)
      throws IOException {
    // The stream reads the buffer's contents, so width, height and options are applied by the
    // stream decoder, not here.
    InputStream streamWrapper = ByteBufferStreams.toStream(source);
    return streamDecoder.decode(streamWrapper, width, height, options);
  }

  /**
   * Options are ignored; only the stream decoder's check on the buffer itself decides.
   */
  public boolean handles(ByteBuffer source, DecodeOptions options) {
    return streamDecoder.handles(source);
  }
}
