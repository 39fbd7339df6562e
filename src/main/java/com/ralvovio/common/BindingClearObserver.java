package com.ralvovio.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer whose only own action is in onDestroy, which calls
 * FragmentViewBindingDelegate.setBinding with nulls; every other callback forwards to the
 * DefaultLifecycleObserver no-op defaults.
 */
public final class BindingClearObserver implements DefaultLifecycleObserver {
    /**
     * Overrides that only call super keep the interface's empty defaults; removing them changes
     * nothing.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    /**
     * This is the one callback that does work; the rest only defer to the defaults.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The owner is ignored, so every destroy clears with nulls. Skipping super loses nothing,
        // since the default is empty.
        FragmentViewBindingDelegate.setBinding(null, null);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }
}
