/*
 * Vertical tab container whose children are built from a ListAdapter: setAdapter registers a
 * data-set observer, and each change or invalidation rebuilds all tabs from scratch and selects
 * the first again.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 由ListAdapter生成子view的纵向viewGroup，他可以用做Tab的功效
 */
public class TabListViewGroup extends TabViewBase<ViewGroup> {

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }

        @Override
        public void onInvalidated() {
            rebuildTabs();
        }
    };

    private void rebuildTabs() {

        // removeAllViews also empties the tab list, so indices restart at 0; each view added below
        // is registered as a tab because isTab always returns true.
        removeAllViews();

        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }

        selectTabInstant(0);
    }

    private ListAdapter adapter;

    /**
     * 只传context时，为纯代码方式。
     */
    public TabListViewGroup(Context context) {
        this(context, null);
    }

    public TabListViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean isTab(View view) {

        return true;
    }

    @Override
    public void onItemSelected(int position) {

    }

    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }

        // Unregistering first keeps the old adapter's changes from rebuilding tabs after the swap;
        // a null adapter is ignored and the current one kept.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }

        this.adapter = adapter;

        adapter.registerDataSetObserver(observer);

        rebuildTabs();
    }
}
