/*
 * Adds spacing between items in a StaggeredGridLayoutManager list. Every item except those in span
 * 0 gets a left gap, and every item except the first spanCount positions gets a top gap, while
 * right and bottom stay at zero.
 */
package com.selvivio.mails.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DYStaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public DYStaggeredGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call sets all four offsets to zero, so right and bottom stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position
        // The cast means this decoration works only with StaggeredGridLayoutManager; other layout
        // params would throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The span the layout actually placed the item in, which in a staggered grid can differ
        // from position % spanCount.
        int column = lp.getSpanIndex(); // item column
        if (column == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
        // With spanCount 2, positions 0 and 1 get no top gap.
        if (position < spanCount) { // top edge
            outRect.top = 0;
        } else {
            outRect.top = spacing; // item top
        }
    }
}
