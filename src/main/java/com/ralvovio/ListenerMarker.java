/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.ralvovio;

public interface ListenerMarker {
}
