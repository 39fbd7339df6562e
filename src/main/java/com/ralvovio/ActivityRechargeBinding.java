/*
 * Holds typed references to the views of the recharge layout, built from an inflated view tree.
 * inflate turns the layout resource into a view, optionally adds it to a parent, then hands it to
 * bind. bind looks up each required child by ID in a fixed order and builds the binding only when
 * every one is found. The first missing ID stops the lookups and raises a NullPointerException
 * naming that resource.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityRechargeBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final EditText amountInput;

	public final LinearLayout payLayout;

	public final View line1;

	public final View line2;

	public final RecyclerView payTypeList;

	public final TextView titleText;

	public final TextView amountText;

	public final TextView balanceText;

	public final Toolbar toolbar;

	private ActivityRechargeBinding(ConstraintLayout root, EditText amountInput, LinearLayout payLayout,
			View line1, View line2, RecyclerView payTypeList, TextView titleText, TextView amountText,
			TextView balanceText, Toolbar toolbar) {
		this.root = root;
		this.amountInput = amountInput;
		this.payLayout = payLayout;
		this.line1 = line1;
		this.line2 = line2;
		this.payTypeList = payTypeList;
		this.titleText = titleText;
		this.amountText = amountText;
		this.balanceText = balanceText;
		this.toolbar = toolbar;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach set to false returns the layout's own root rather than the parent,
		// which bind needs so it can cast it to ConstraintLayout; attaching is then done by hand.
		final View root = inflater.inflate(LayoutIds.activity_recharge, parent, false);
		if (attachToParent) {
			// Runs only when attachToParent is true, so parent must be non-null in that case; the
			// one-argument inflate passes a null parent with false, so it never reaches this line.
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityRechargeBinding bind(View rootView) {
		// id always holds the ID being looked up, so after any break out of the labelled block the
		// error message names exactly the view that was not found.
		int id;
		missingId: {
			id = Ids.inputMoney;
			EditText amountInput = ViewBindings.findChildViewById(rootView, id);
			if (amountInput == null) {
				break missingId;
			}

			id = Ids.layoutPay;
			LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
			if (payLayout == null) {
				break missingId;
			}

			id = Ids.line1;
			View line1 = ViewBindings.findChildViewById(rootView, id);
			if (line1 == null) {
				break missingId;
			}

			id = Ids.line2;
			View line2 = ViewBindings.findChildViewById(rootView, id);
			if (line2 == null) {
				break missingId;
			}

			id = Ids.recyclerPayType;
			RecyclerView payTypeList = ViewBindings.findChildViewById(rootView, id);
			if (payTypeList == null) {
				break missingId;
			}

			id = Ids.text;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = Ids.text2;
			TextView amountText = ViewBindings.findChildViewById(rootView, id);
			if (amountText == null) {
				break missingId;
			}

			id = Ids.textBalance;
			TextView balanceText = ViewBindings.findChildViewById(rootView, id);
			if (balanceText == null) {
				break missingId;
			}

			id = Ids.toolbar;
			Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The cast assumes the layout's top view is a ConstraintLayout; any other root type
			// throws ClassCastException here.
			return new ActivityRechargeBinding((ConstraintLayout) rootView, amountInput, payLayout, line1, line2, payTypeList, titleText, amountText, balanceText, toolbar);
		}
		// Reached only through a break; getResourceName turns the numeric id into its full
		// package:type/entry name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
