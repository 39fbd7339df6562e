package com.ralvovio.common;

import androidx.lifecycle.OooO0O0;

import com.ralvovio.LifecycleOwner;
import com.ralvovio.BindingCleaner;
import com.ralvovio.LifecycleDefaults;

/**
 * Lifecycle observer whose only own action is in OooO0o, which calls BindingCleaner.release with
 * nulls; every other callback forwards to the LifecycleDefaults no-op hooks.
 */
public final class FragmentBindingProperty$getValue$2 implements OooO0O0 {
    @Override
    public /* synthetic */ void OooO00o(LifecycleOwner owner) {
        LifecycleDefaults.onCreate(this, owner);
    }

    @Override
    public /* synthetic */ void OooO0O0(LifecycleOwner owner) {
        LifecycleDefaults.onStart(this, owner);
    }

    @Override
    public /* synthetic */ void OooO0OO(LifecycleOwner owner) {
        LifecycleDefaults.onResume(this, owner);
    }

    /**
     * This is the one callback that does work; the rest only defer to the defaults.
     */
    @Override
    public void OooO0o(LifecycleOwner owner) {
        BindingCleaner.release(null, null);
    }

    @Override
    public /* synthetic */ void OooO0o0(LifecycleOwner owner) {
        LifecycleDefaults.onStop(this, owner);
    }

    @Override
    public /* synthetic */ void OooO0oO(LifecycleOwner owner) {
        LifecycleDefaults.onPause(this, owner);
    }
}
