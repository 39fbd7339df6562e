/*
 * Single-method callback interface; implementers receive onErrorClick with no arguments.
 */
package com.ralvovio;

public interface ErrorListener {
  void onErrorClick();
}
