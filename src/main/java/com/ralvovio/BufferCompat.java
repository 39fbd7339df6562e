package com.ralvovio;

import java.nio.Buffer;

/**
 * Calls position methods through the {@link Buffer} type.
 */
/* package */ abstract class BufferCompat {

  /**
   * Calls {@link Buffer#flip()}.
   */
  /* package */ static void flip(Buffer buffer) {
    buffer.flip();
  }

  /**
   * Calls {@link Buffer#position(int)}.
   */
  /* package */ static void setPosition(Buffer buffer, int position) {
    buffer.position(position);
  }
}
