/*
 * Tab container in which only RelativeLayout children, subclasses included, count as tabs and get
 * click and selection handling; other children are only laid out, and selection runs no extra
 * per-tab work.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TabRelativeLayoutGroup extends TabViewBase<RelativeLayout> {
	public TabRelativeLayoutGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabRelativeLayoutGroup(Context context) {
		super(context);
	}

	public TabRelativeLayoutGroup(Context context, AttributeSet attrs,
	                              int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
    public boolean isTab(View child) {
		return child instanceof RelativeLayout;
	}

	@Override
    public void onItemSelected(int position) {

	}
}
