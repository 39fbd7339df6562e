/*
 * Gives empty attach and detach callbacks, so subclasses override only the ones they need.
 */
package com.ralvovio;

import android.view.View;

public abstract class ViewListenerAdapter implements ViewListener {
    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onViewDetached(View view) {
    }
}
