package com.ralvovio;

import android.view.View;

/**
 * A binding that holds the views of one layout, reached from its root view.
 */
public interface ViewBinding {
    /**
     * The layout's top view; TrafficLogActivity passes it to setContentView.
     */
    View getRoot();
}
