package com.ralvovio.common.widget.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvovio.ErrorListener;

/**
 * Container with a refresh header and a load-more footer: ending a refresh or a load hides the
 * matching view, and a disabled refresh keeps the header hidden.
 */
public class PlusRefreshLayout extends FrameLayout {

    protected View headerView;
    protected View footerView;
    protected ErrorListener onErrorListener;

    public PlusRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enabling changes nothing here; disabling hides the header at once.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        if (!refreshEnabled) {
            finishRefresh();
        }
    }

    public void finishRefresh() {
        // Either view may be unset; a null one is skipped.
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }
}
