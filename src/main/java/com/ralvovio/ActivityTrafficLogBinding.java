/*
 * Binds the traffic log layout's recycler view and toolbar to typed fields. inflate creates the
 * view from the layout resource, optionally adds it to the parent, and passes it to bind. bind
 * finds both children by ID and fails with a NullPointerException naming the first one missing.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvovio.demo.widget.plus.PlusDefaultRecyclerView;

public final class ActivityTrafficLogBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final PlusDefaultRecyclerView recyclerView;

	public final Toolbar toolbar;

	private ActivityTrafficLogBinding(ConstraintLayout root, PlusDefaultRecyclerView recyclerView,
			Toolbar toolbar) {
		this.root = root;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static ActivityTrafficLogBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityTrafficLogBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflated detached so the returned View is the layout's own root; when attachToParent is
		// true, parent must be non-null for the addView below.
		final View root = inflater.inflate(LayoutIds.activity_traffic_log, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityTrafficLogBinding bind(View rootView) {
		int id;
		missingId: {
			id = Ids.recycler;
			PlusDefaultRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = Ids.toolbar;
			Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// Casting the root assumes the layout's top view is a ConstraintLayout.
			return new ActivityTrafficLogBinding((ConstraintLayout) rootView, recyclerView, toolbar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
