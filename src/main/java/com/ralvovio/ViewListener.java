package com.ralvovio;

import android.view.View;

public interface ViewListener {
    /**
     * Each callback gets the view that was attached or detached.
     */
    void onViewAttached(View view);

    void onViewDetached(View view);
}
