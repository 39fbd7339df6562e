/*
 * Adds loading, error and empty overlay views and a loading state to a refresh layout. The public
 * show methods end any refresh or load-more in progress, hide the loading view and set a
 * LoadingState. setLoadingState stores the state, and updateViewsForState maps it to overlay
 * visibility. The set methods swap overlays by removing the old child and adding the new one at
 * full size. Subclasses hook in through onInitialize, onViewsInflated, onLoadingShown and
 * onLoadingHidden.
 */
package com.ralvovio.common.widget.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvovio.ErrorListener;
import com.ralvovio.IdRes;
import com.ralvovio.LoadingState;
import com.ralvovio.LoadingType;

public class PlusFrameLayout extends PlusRefreshLayout {

    /**
     * setLoadingType changes the fetch mode and state together; the state alone decides overlay
     * visibility.
     */
    private LoadingType loadingType = LoadingType.Get;
    private LoadingState loadingState = LoadingState.None;

    /**
     * Any overlay may stay null, and every show and hide method checks for null first.
     */
    protected View loadingView;
    protected View errorView;
    protected View emptyView;

    public PlusFrameLayout(Context context) {
        this(context, null);
    }

    public PlusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This is called during construction, before any subclass field initializers have run, so
        // overrides must not rely on subclass fields.
        onInitialize();

        setRefreshEnabled(true);
    }

    public void showLoading() {
        resetViews();
        // The Loading state hides all three overlays; only setLoadingType(Get) or showLoadingView
        // puts the loading view on screen.
        setLoadingState(LoadingState.Loading);
    }

    protected void onInitialize() {
    }

    protected synchronized void hideEmptyView() {
        // Comparing against the current visibility makes repeated calls no-ops.
        if (null != emptyView && emptyView.getVisibility() != GONE) {
            emptyView.setVisibility(GONE);
        }
    }

    protected synchronized void hideErrorView() {
        if (null != errorView && errorView.getVisibility() != GONE) {
            errorView.setVisibility(GONE);
        }
    }

    protected synchronized void hideLoadingView() {
        if (null != loadingView && loadingView.getVisibility() != GONE) {
            loadingView.setVisibility(GONE);

            // Fires only on a real change from shown to gone, so repeated hides notify once.
            onLoadingHidden();
        }
    }

    public void onViewsInflated() {
    }

    public void showEmpty() {
        resetViews();
        setLoadingState(LoadingState.Empty);
    }

    protected void resetViews() {
        // Every public show method starts here: it ends the parent's refresh and load-more, then
        // hides the loading view.
        finishRefresh();
        finishLoadMore();
        hideLoadingView();
    }

    public void showError() {
        resetViews();
        setLoadingState(LoadingState.Error);
    }

    public void setLoadingType(LoadingType type) {
        loadingType = type;
        // More maps to Loading, and Get or any other type maps to None. For Get, the state update
        // first hides every overlay and then the loading view is made visible, which fires
        // onLoadingShown.
        setLoadingState(type == LoadingType.More ? LoadingState.Loading : LoadingState.None);

        if (type == LoadingType.Get) {
            showLoadingView();
        }
    }

    protected void onLoadingShown() {
    }

    protected void updateViewsForState(LoadingState state) {
        // At most one overlay ends up visible: the error view for Error, the empty view for Empty,
        // and none for Loading, NoMore and None.
        switch (state) {
            case Loading: {
                hideLoadingView();
                hideEmptyView();
                hideErrorView();
                break;
            }
            case Error: {
                hideLoadingView();
                hideEmptyView();
                showErrorView();
                break;
            }
            case Empty: {
                hideLoadingView();
                showEmptyView();
                hideErrorView();
                break;
            }
            case NoMore:
            case None: {
                hideLoadingView();
                hideEmptyView();
                hideErrorView();
                break;
            }
        }
    }

    protected void bindErrorListener(ErrorListener listener) {
        if (null != errorView) {
            // Binds only if an error view exists now; an error view set later gets no click
            // listener until setOnErrorListener is called again.
            errorView.setOnClickListener(v -> notifyError(listener, v));
        }
    }

    private static void notifyError(ErrorListener listener, View v) {
        // The clicked view is ignored; the click is forwarded as a bare onErrorClick.
        listener.onErrorClick();
    }

    protected void onLoadingHidden() {
    }

    protected synchronized void showEmptyView() {
        if (null != emptyView && emptyView.getVisibility() != VISIBLE) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    protected synchronized void showLoadingView() {
        if (null != loadingView && loadingView.getVisibility() != VISIBLE) {
            loadingView.setVisibility(VISIBLE);

            // Fires only on a real change to visible, matching hideLoadingView.
            onLoadingShown();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    public LoadingType getLoadingType() {
        return loadingType;
    }

    public View getLoadingView() {
        return loadingView;
    }

    protected synchronized void showErrorView() {
        if (null != errorView && errorView.getVisibility() != VISIBLE) {
            errorView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the XML children are inflated, giving subclasses a point to look up child
        // views.
        onViewsInflated();
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }

        // A null argument only removes the current view from the layout.
        if (null != emptyView) {
            this.emptyView = emptyView;

            addView(this.emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setErrorView(View errorView) {
        if (this.errorView != null) {
            removeView(this.errorView);
        }

        if (null != errorView) {
            this.errorView = errorView;

            addView(this.errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setFooterView(View footerView) {
        if (this.footerView != null) {
            removeView(this.footerView);
        }

        this.footerView = footerView;
        // The fixed id replaces any id the caller set; header and footer take wrap-content height,
        // unlike the full-size overlays.
        this.footerView.setId(IdRes.plus_refresh_footer);
        addView(this.footerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeView(this.headerView);
        }

        this.headerView = headerView;
        this.headerView.setId(IdRes.plus_refresh_header);
        addView(this.headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setLoadingState(LoadingState state) {
        loadingState = state;

        updateViewsForState(state);
    }

    public void setLoadingView(View loadingView) {
        if (this.loadingView != null) {
            removeView(this.loadingView);
        }

        if (loadingView != null) {
            this.loadingView = loadingView;
            addView(this.loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnErrorListener(@NonNull ErrorListener listener) {
        // The listener is stored in the parent layout's field as well as bound to the current
        // error view.
        onErrorListener = listener;

        bindErrorListener(listener);
    }
}
