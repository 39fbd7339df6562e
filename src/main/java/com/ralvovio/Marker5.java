/*
 * Adds no members of its own beyond those inherited from BaseMarker.
 */
package com.ralvovio;

public interface Marker5 extends BaseMarker {
}
