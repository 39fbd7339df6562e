/*
 * Creates a fragment's view binding on demand and caches it, serving it as a Kotlin read-only
 * property delegate. The constructor adds an observer to the fragment's own lifecycle. Between the
 * fragment's onCreate and onDestroy, that observer watches the fragment's view-lifecycle-owner
 * LiveData and drops the cached binding when the owner becomes null. getValue casts the receiver
 * to Fragment and passes it to getBinding. getBinding reuses the cache only while the cache's root
 * is the fragment's current view; otherwise it builds a new binding through the factory.
 */
package com.ralvovio.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralvovio.ViewBinding;
import com.ralvovio.ArgFunction;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingDelegate implements ReadOnlyProperty {
    private final Fragment fragment;
    private final ArgFunction bindingFactory;
    /**
     * Null until the first getBinding call, and set back to null through setBinding when the view
     * lifecycle owner turns null.
     */
    private ViewBinding binding;

    public FragmentViewBindingDelegate(Fragment fragment, ArgFunction viewBindingFactory) {
        this.fragment = fragment;
        this.bindingFactory = viewBindingFactory;

        // The observer is tied to the fragment lifecycle rather than to a view lifecycle, so it
        // outlives each destroyed and recreated view.
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                // Kept in a field so that removeObserver in onDestroy gets the same instance that
                // observeForever registered; a fresh lambda would not match and would stay
                // registered.
                private final Observer viewLifecycleOwnerObserver =
                        owner -> onViewLifecycleOwnerChanged(FragmentViewBindingDelegate.this, (LifecycleOwner) owner);

                // Drops the cached binding once the fragment's view is gone.
                private static void onViewLifecycleOwnerChanged(FragmentViewBindingDelegate delegate, LifecycleOwner owner) {
                    if (owner == null) {
                        FragmentViewBindingDelegate.setBinding(delegate, null);
                    }
                }

                @Override
                public void onCreate(LifecycleOwner owner) {
                    // observeForever has no lifecycle bound, which is why onDestroy must remove
                    // this observer.
                    FragmentViewBindingDelegate.this.getFragment().getViewLifecycleOwnerLiveData().observeForever(viewLifecycleOwnerObserver);
                }

                @Override
                public void onStart(LifecycleOwner owner) {
                    DefaultLifecycleObserver.super.onStart(owner);
                }

                @Override
                public void onResume(LifecycleOwner owner) {
                    DefaultLifecycleObserver.super.onResume(owner);
                }

                @Override
                public void onDestroy(LifecycleOwner owner) {
                    FragmentViewBindingDelegate.this.getFragment().getViewLifecycleOwnerLiveData().removeObserver(viewLifecycleOwnerObserver);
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
        );
    }

    public static final void setBinding(FragmentViewBindingDelegate delegate, ViewBinding binding) {
        delegate.binding = binding;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return this.getBinding((Fragment) thisRef, property);
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public ViewBinding getBinding(Fragment thisRef, KProperty property) {
        ViewBinding cached = this.binding;
        // The check is by identity: when the fragment's view has been recreated the root no longer
        // matches, so a new binding is made even if the null-owner callback has not yet cleared
        // the old one.
        if (cached != null && cached.getRoot()
            == thisRef.getView()
        ) {
            return cached;
        } else {
            View view = thisRef.getView();
            if (view != null) {
                // The factory receives the current root view, and its result replaces the cache
                // for later calls.
                ViewBinding newBinding = (ViewBinding) this.bindingFactory.invoke(view);
                this.binding = newBinding;
                return newBinding;
            } else {
                // Precondition: read the property only while getView returns a view, roughly from
                // onViewCreated until onDestroyView.
                throw new IllegalStateException("Should not attempt to get bindings when the Fragment\'s view is null.");
            }
        }
    }
}
