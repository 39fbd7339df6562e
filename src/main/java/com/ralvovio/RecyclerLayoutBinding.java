/*
 * View binding for a layout whose root is a ConstraintLayout holding a RecyclerView. bind looks up
 * the child by id and wraps both views.
 */
package com.ralvovio;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerLayoutBinding bind(View view) {
        int id = Ids.recyclerBack;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            // A missing child fails at once, with the resource name of the id in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast without a check, so a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new RecyclerLayoutBinding((ConstraintLayout) view, recyclerView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
