/*
 * Moves a floating view along with a RecyclerView and shows it only while the list's first item,
 * when fromStart is set, or its last item is on screen. attachTo installs a PlusItemDecoration
 * that reserves this view's size, plus scroll and child-attach listeners that call
 * updateVisibility. applyVisibility shows or hides the view, shifts it by computeDistance and
 * fires the load-more listener once per reappearance. resetLoadMoreTrigger must be called before
 * load-more can fire again.
 */
package com.ralvovio.common.widget.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvovio.LoadMoreListener;
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter;

import java.util.Arrays;

public class PlusRecyclerDecorationView extends FrameLayout {
    private PlusItemDecoration decoration;
    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.LayoutManager layoutManager;
    private boolean attachedToRecyclerView;
    /**
     * pendingLoadMore turns true whenever the view is hidden; loadMoreTriggerable turns false
     * after each firing until resetLoadMoreTrigger runs.
     */
    private boolean pendingLoadMore;
    private boolean loadMoreTriggerable = true;
    private boolean loadEnabled = true;

    /**
     * fromStart picks the list's start or end; reverseLayout and vertical copy the layout manager
     * and decide which axis and direction to follow.
     */
    private boolean fromStart = true;
    private boolean reverseLayout;
    private boolean vertical;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateVisibility();
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The post runs this after the current layout pass, because invalidating decorations
            // while the RecyclerView computes layout throws; the isComputingLayout check covers a
            // post that still lands inside one.
            post(() -> {
                if (!recyclerView.isComputingLayout()) {
                    recyclerView.invalidateItemDecorations();
                }

                updateVisibility();
            });
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public PlusRecyclerDecorationView(Context context) {
        super(context);
    }

    public PlusRecyclerDecorationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusRecyclerDecorationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int computeOffset(boolean fromStart) {
        // From the start, the view moves with the content: a scroll offset of 30 gives -30. From
        // the end, the result is the space below the viewport minus this view's size: range 1000,
        // size 100 and offset 850 give 50.
        if (!fromStart) {
            int offset = getScrollOffset();
            return getScrollRange() - getSize() - offset;
        }

        return -getScrollOffset();
    }

    private int computeDistance() {
        // A reversed layout anchors its start at the opposite edge, so reverseLayout flips which
        // formula applies.
        if (fromStart) {
            return computeOffset(!reverseLayout);
        }
        return computeOffset(reverseLayout);
    }

    private boolean hasItems() {
        if (recyclerView.getAdapter() == null) {
            return false;
        }

        // For a HeaderAdapter only the data count matters, so an adapter holding only header rows
        // still counts as empty.
        if (recyclerView.getAdapter() instanceof HeaderAdapter) {
            return ((HeaderAdapter) recyclerView.getAdapter()).getDataCount() > 0;
        } else {
            return recyclerView.getAdapter().getItemCount() > 0;
        }
    }

    private void updateLayoutInfo() {
        // Other layout managers leave both flags unchanged, and they start out false.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            reverseLayout = grid.getReverseLayout();
            vertical = grid.getOrientation() == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            reverseLayout = linear.getReverseLayout();
            vertical = linear.getOrientation() == LinearLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) layoutManager;
            reverseLayout = grid.getReverseLayout();
            vertical = grid.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }
    }

    private boolean isAtStart() {
        if (layoutManager instanceof GridLayoutManager) {
            // An empty list reports NO_POSITION (-1), so this is false.
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own position, and an empty span reports -1. The very first item
            // is showing when any span starts with it.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            Arrays.sort(positions);
            return Arrays.binarySearch(positions, 0) >= 0;
        }
        return false;
    }

    private boolean isAtEnd() {
        if (layoutManager instanceof GridLayoutManager) {
            // With no items, both sides equal -1 and the test is true, which is why
            // updateVisibility checks hasItems first.
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = ((StaggeredGridLayoutManager) layoutManager);
            int[] positions = grid.findLastVisibleItemPositions(null);
            // After sorting, index spanCount - 1 holds the furthest last-visible position across
            // spans: [7, 9] in a 2-span grid of 10 items gives 9 >= 9.
            Arrays.sort(positions);
            return positions[grid.getSpanCount() - 1] >= layoutManager.getItemCount() - 1;
        }
        return false;
    }

    private int[] computeSize() {
        int verticalMargin = 0;
        int horizontalMargin = 0;

        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = ((MarginLayoutParams) this.getLayoutParams());
            // Margins are added so the decoration reserves the view's whole footprint: a height of
            // 120 with top and bottom margins of 8 reserves 136.
            verticalMargin = params.topMargin + params.bottomMargin;
            horizontalMargin = params.leftMargin + params.rightMargin;
        }

        decoration.setHeight(getHeight() + verticalMargin).setWidth(getWidth() + horizontalMargin);
        return new int[]{getWidth() + horizontalMargin, getHeight() + verticalMargin};
    }

    private void updateVisibility() {
        if (fromStart) {
            applyVisibility(hasItems() && isAtStart());
        } else {
            applyVisibility(hasItems() && isAtEnd());
        }
    }

    private void applyVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the view laid out, so its size stays available to
        // computeSize and the decoration.
        setVisibility(visible ? VISIBLE : INVISIBLE);

        if (visible) {
            // Fire load-more once per reappearance until the trigger is reset
            if (loadEnabled && loadMoreTriggerable && pendingLoadMore && loadMoreListener != null) {
                loadMoreListener.onLoadMore();

                pendingLoadMore = false;
                loadMoreTriggerable = false;
            }

            int distance = computeDistance();
            if (vertical) {
                setTranslationY(distance);
            } else {
                setTranslationX(distance);
            }
        } else {
            pendingLoadMore = true;
        }
    }

    private int getScrollOffset() {
        return vertical ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
    }

    private int getScrollRange() {
        return vertical ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
    }

    private int getSize() {
        return vertical ? getHeight() : getWidth();
    }

    public void attachTo(RecyclerView recyclerView, boolean fromStart) {
        // The layout manager is required for the decoration and for every position check.
        if (recyclerView.getLayoutManager() == null) {
            throw new IllegalStateException("no LayoutManager.");
        }

        this.fromStart = fromStart;
        // On the first attach, previous is the new list itself, so the removals below change
        // nothing and each listener ends up registered once.
        RecyclerView previous = this.recyclerView != null ? this.recyclerView : recyclerView;
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();

        updateLayoutInfo();

        attachedToRecyclerView = true;
        if (decoration != null) {
            previous.removeItemDecoration(decoration);
        }

        decoration = new PlusItemDecoration(layoutManager).setFromStart(fromStart);
        this.recyclerView.addItemDecoration(decoration);

        // An unmeasured view has zero size; onLayout sizes the decoration once layout happens.
        if (getWidth() > 0 && getHeight() > 0) {
            int[] size = computeSize();
            decoration.setWidth(size[0]).setHeight(size[1]);

            this.recyclerView.invalidateItemDecorations();
        }

        previous.removeOnScrollListener(scrollListener);
        this.recyclerView.addOnScrollListener(scrollListener);

        previous.removeOnChildAttachStateChangeListener(childAttachListener);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    public void resetLoadMoreTrigger() {
        loadMoreTriggerable = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This runs only when size or position has changed after attachTo, so ordinary layout
        // passes don't invalidate decorations.
        if (changed && attachedToRecyclerView) {
            if (decoration != null) {
                int[] size = computeSize();
                decoration.setWidth(size[0]).setHeight(size[1]);

                recyclerView.invalidateItemDecorations();
            }

            updateVisibility();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setLoadEnabled(boolean loadEnabled) {
        // With loading disabled, hiding still sets pendingLoadMore, so re-enabling can fire on the
        // next reappearance.
        this.loadEnabled = loadEnabled;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
