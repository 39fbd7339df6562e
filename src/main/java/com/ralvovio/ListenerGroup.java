/*
 * Fans Glide lifecycle callbacks out to a group of targets: onStart, onStop and onDestroy each
 * forward the same call to every registered target. The set is backed by a WeakHashMap, so it
 * holds targets weakly, and a target no longer referenced elsewhere can drop out without
 * removeListener.
 */
package com.ralvovio;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerGroup implements LifecycleListener {
    private final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onStop() {
        // Iterates a snapshot, so targets may change the set while being notified.
        for (Target target : (List<Target>) Util.getSnapshot(this.listeners)) {
            target.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (Target target : (List<Target>) Util.getSnapshot(this.listeners)) {
            target.onDestroy();
        }
    }

    public final void clearListeners() {
        this.listeners.clear();
    }

    public final List getListeners() {
        return Util.getSnapshot(this.listeners);
    }

    public final void removeListener(Target listener) {
        this.listeners.remove(listener);
    }

    public final void addListener(Target listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onStart() {
        for (Target target : (List<Target>) Util.getSnapshot(this.listeners)) {
            target.onStart();
        }
    }
}
