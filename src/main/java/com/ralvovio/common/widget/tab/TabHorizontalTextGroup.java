/*
 * Scrolling tab strip whose tab container is created as a TabTextGroup and whose tab list is typed
 * as TextView.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabHorizontalTextGroup extends TabHorizontalViewGroupBase<TextView> {

	public TabHorizontalTextGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public TabViewBase createTabView(Context context,AttributeSet attrs) {
		return new TabTextGroup(context,attrs);
	}
}
