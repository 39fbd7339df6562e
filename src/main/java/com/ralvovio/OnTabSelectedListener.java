package com.ralvovio;

import android.view.View;

/**
 * Declares a single callback that takes a position, a view and a selected flag.
 */
public interface OnTabSelectedListener {

  void onTabSelected(
      int position, View view, boolean selected);

}
