package com.ralvovio;

import android.view.View;

public interface OnTabSelectedListener {

  /**
   * Called with the tab's position, its view and whether it is selected.
   */
  void onViewUpdate(
      int position, View view, boolean selected);

}
