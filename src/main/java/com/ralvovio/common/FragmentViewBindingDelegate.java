package com.ralvovio.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.OooO0O0;

import com.ralvovio.ViewBindingProperty;
import com.ralvovio.DataObserver;
import com.ralvovio.LifecycleOwner;
import com.ralvovio.PropertyRef;
import com.ralvovio.ArgFunction;
import com.ralvovio.BindingHolder;
import com.ralvovio.LifecycleDefaults;

/**
 * Creates a view binding for a fragment when first asked for and keeps it while the fragment's
 * view is the same one. The cache is dropped when the view lifecycle owner becomes null.
 */
public final class FragmentViewBindingDelegate implements ViewBindingProperty {
    private final Fragment fragment;
    private final ArgFunction bindingFactory;
    private BindingHolder binding;

    public FragmentViewBindingDelegate(Fragment fragment, ArgFunction viewBindingFactory) {
        this.fragment = fragment;
        this.bindingFactory = viewBindingFactory;

        // Registered in the constructor so that the view-owner observer is attached before any
        // view exists and a binding never outlives its view.
        fragment.getLifecycle().OooO00o(new OooO0O0() {
                private final DataObserver viewLifecycleOwnerObserver =
                        owner -> onViewLifecycleOwnerChanged(FragmentViewBindingDelegate.this, (LifecycleOwner) owner);

                // Drops the cached binding once the fragment's view is gone.
                private static void onViewLifecycleOwnerChanged(FragmentViewBindingDelegate delegate, LifecycleOwner owner) {
                    // A null owner means the view has been torn down. A non-null owner keeps the
                    // cache, because getBinding already checks that the root matches the current
                    // view.
                    if (owner == null) {
                        FragmentViewBindingDelegate.setBinding(delegate, null);
                    }
                }

                @Override
                public void OooO00o(LifecycleOwner owner) {
                    // Starts watching view-owner changes on the fragment's create callback.
                    // Pairing this with the removal below keeps one observer per fragment
                    // lifetime.
                    FragmentViewBindingDelegate.this.getFragment().getViewLifecycleOwnerLiveData().OooO0o(viewLifecycleOwnerObserver);
                }

                @Override
                public /* synthetic */ void OooO0O0(LifecycleOwner owner) {
                    LifecycleDefaults.onStart(this, owner);
                }

                @Override
                public /* synthetic */ void OooO0OO(LifecycleOwner owner) {
                    LifecycleDefaults.onResume(this, owner);
                }

                @Override
                public void OooO0o(LifecycleOwner owner) {
                    // Stops watching on the final callback so the observer, and through it this
                    // delegate, is no longer held by the fragment's live data.
                    FragmentViewBindingDelegate.this.getFragment().getViewLifecycleOwnerLiveData().OooOO0(viewLifecycleOwnerObserver);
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
        );
    }

    /**
     * Static so the anonymous observer can clear the cache; passing null forces the next
     * getBinding to inflate again.
     */
    public static final void setBinding(FragmentViewBindingDelegate delegate, BindingHolder binding) {
        delegate.binding = binding;
    }

    @Override
    public Object getValue(Object thisRef, PropertyRef property) {
        return this.getBinding((Fragment) thisRef, property);
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    /**
     * Reuses the cache only while its root is the same view instance as the fragment's current
     * view. A new view after recreation gets a fresh binding from the factory.
     */
    public BindingHolder getBinding(Fragment thisRef, PropertyRef property) {
        BindingHolder binding1 = this.binding;
        if (binding1 != null && binding1.getRoot()
            == thisRef.getView()
        ) {
            return binding1;
        } else {
            View viewRaw = thisRef.getView();
            if (viewRaw != null) {
                BindingHolder newBinding0 = (BindingHolder) this.bindingFactory.invoke(viewRaw);
                this.binding = newBinding0;
                return newBinding0;
            } else {
                // Reached when the binding is read before the view is created or after it is
                // destroyed.
                throw new IllegalStateException("Should not attempt to get bindings when the Fragment\'s view is null.".toString());
            }
        }
    }
}
