/*
 * Tracks whether the fragment is shown through display and hide. display runs onFirstDisplay the
 * first time and onReDisplay on later shows, then onDisplay in both cases. hide runs onHide once
 * per shown period. Subclasses that override onFirstDisplay must call super, or initialized stays
 * false and every display counts as a first one.
 */
package com.ralvovio.common.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralvovio.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseFragment extends Fragment {

    private AtomicBoolean displayed = new AtomicBoolean(false);

    private AtomicBoolean initialized = new AtomicBoolean(false);

    private boolean viewCreated;

    public BaseFragment() {
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    private static void logClick(View view) {
        AppLogger.info("");
    }

    protected void onHide() {
        AppLogger.debug("BaseFragment", "onHide " + getClass().getSimpleName());
    }

    /**
     * Only acts when the fragment is shown, so repeated hide calls invoke onHide once.
     */
    public final void hide() {
        if (displayed.get()) {
            displayed.set(false);
            onHide();
        }
    }

    /**
     * Does nothing while already shown, so the hooks run once per transition from hidden to shown.
     */
    public final void display() {
        if (!displayed.get()) {
            displayed.set(true);
            if (!initialized.get()) {
                onFirstDisplay();
            } else {
                onReDisplay();
            }
            onDisplay();
        }
    }

    protected void onDisplay() {
        AppLogger.debug("BaseFragment", "onDisplay " + getClass().getSimpleName());
    }

    protected void onReDisplay() {
        AppLogger.debug("BaseFragment", "onReDisplay " + getClass().getSimpleName());
    }

    protected void onFirstDisplay() {
        initialized.set(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Setting a click listener also makes the root view clickable, so taps on empty areas are
        // consumed here rather than reaching views behind it.
        view.setOnClickListener(BaseFragment::logClick);
    }
}
