/*
 * Reports closed, ready and paused flags and a TypeRef delegate on top of BaseMarker.
 */
package com.ralvovio;

public interface ProcessState extends BaseMarker {
    boolean isClosed();
    boolean isReady();
    boolean isPaused();
    TypeRef getDelegate();
}
