/*
 * Tab container that registers only LinearLayout children, subclasses included, as tabs; other
 * children are still laid out but are not wired for tab clicks or selection, and selecting needs
 * no extra per-tab work.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabLinearLayoutGroup extends TabViewBase<LinearLayout> {

	public TabLinearLayoutGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabLinearLayoutGroup(Context context, AttributeSet attrs,
	                            int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TabLinearLayoutGroup(Context context) {
		super(context);
	}

	@Override
    public boolean isTab(View child) {
		return child instanceof LinearLayout;
	}

	@Override
    public void onItemSelected(int position) {

	}
}
