/*
 * Glide resource backed by a byte array that it holds and returns as is, with no pooling on
 * recycle.
 */
package com.ralvovio;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} wrapping a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
  private final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    // A null array fails here at construction rather than later in get or getSize.
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @Override public void recycle() {
    // Do nothing.
  }

  @Override public int getSize() {
    // Size in bytes is the array length, so a 1024-byte array reports 1024.
    return bytes.length;
  }

  @Override public byte[] get() {
    return bytes;
  }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
