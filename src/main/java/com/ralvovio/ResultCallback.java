/*
 * Single-method listener that receives each ResultEvent through onEvent.
 */
package com.ralvovio;

public interface ResultCallback {
  void onEvent(ResultEvent event);
}
