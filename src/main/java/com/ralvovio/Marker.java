/*
 * Empty interface with no methods; implementing it only tags types.
 */
package com.ralvovio;

public interface Marker {
}
