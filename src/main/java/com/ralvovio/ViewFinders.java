/*
 * Android view-lookup shortcuts: three findViewById wrappers whose result type comes from the
 * declared return type, plus a factory for a fragment view-binding delegate.
 */
package com.ralvovio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvovio.common.FragmentViewBindingDelegate;

public abstract class ViewFinders {
    public static final View findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Returns null for an absent id; a view with this id but of another type fails with
     * ClassCastException.
     */
    public static final ImageView findImageView(View view, int id) {
        return view.findViewById(id);
    }

    public static final TextView findTextView(View view, int id) {
        return view.findViewById(id);
    }

    public static final FragmentViewBindingDelegate viewBinding(Fragment fragment, ArgFunction bindingFactory) {
        return new FragmentViewBindingDelegate(fragment, bindingFactory);
    }
}
