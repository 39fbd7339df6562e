/*
 * Adds a gap only to the items of the first or last row. getItemOffsets works out the row from the
 * adapter position and span count, checks whether it is the edge row, then picks top, bottom, left
 * or right from the scroll direction and the reverse flag. The setters return this, so a
 * decoration can be set up in one chain.
 */
package com.ralvovio.common.widget.plus;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Reserves width or height before the first row (fromStart) or after the last row of a list, on
 * the side that the layout's orientation and direction put there.
 */
public class PlusItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.LayoutManager layoutManager;
    private boolean fromStart;
    private int width;
    private int height;

    public PlusItemDecoration(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public PlusItemDecoration setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
        return this;
    }

    public PlusItemDecoration setWidth(int width) {
        this.width = width;
        return this;
    }

    public PlusItemDecoration setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Grids count span-many items per row; any other manager counts one item per row.
        int spans = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount()
                : layoutManager instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) layoutManager).getSpanCount() : 1;
        // With 3 spans and 7 items, the last row is (7-1)/3 = 2, so only position 6 matches; with
        // fromStart, positions 0 to 2 match.
        boolean edge = fromStart ? position / spans == 0 : position / spans == (state.getItemCount() - 1) / spans;
        // A view without an adapter position gives -1, and -1/spans is 0 in Java, so it has to be
        // rejected here even when edge is true.
        if (position < 0 || !edge) {
            return;
        }
        // GridLayoutManager is a LinearLayoutManager, so this branch covers grids too.
        boolean reverse = layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).getReverseLayout()
                : layoutManager instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        // The start of a reversed layout is at the bottom (or right).
        boolean topOrLeft = fromStart != reverse;
        if (layoutManager.canScrollVertically()) {
            if (topOrLeft) {
                outRect.top = height;
            } else {
                outRect.bottom = height;
            }
        } else if (topOrLeft) {
            outRect.left = width;
        } else {
            outRect.right = width;
        }
    }
}
