/*
 * Shows a ListAdapter's items in a GridView that becomes the only child, while also tracking one
 * tab per adapter item and selecting the first tab whenever a non-null adapter is set.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 内含GridView的viewGroup，他可以用做Tab的功效
 */
public class TabGridViewGroup extends TabViewBase<ViewGroup> {

    private ListAdapter adapter;

    private GridView gridView;

    public TabGridViewGroup(Context context, AttributeSet attrs) {

        super(context, attrs);

        gridView = new GridView(context, attrs);
    }

    @Override
    public boolean isTab(View child) {
        return true;
    }

    @Override
    public void onItemSelected(int position) {
    }

    public void setAdapter(ListAdapter adapter) {
        removeAllViews();

        if (adapter == null) {
            return;
        }
        this.adapter = adapter;

        gridView.setAdapter(adapter);

        addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Tab views come from separate getView calls without a convertView and are registered with
        // addTab only, not added as children; a null adapter returns right after removeAllViews,
        // leaving nothing shown.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            addTab((ViewGroup) this.adapter.getView(i, null, this));
        }

        selectTabInstant(0);
    }
}
