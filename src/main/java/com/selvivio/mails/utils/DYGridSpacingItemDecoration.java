/*
 * Adds spacing around items in a RecyclerView grid so columns stay evenly spaced, leaving headers
 * of the BaseQuickAdapter out of the count. getItemOffsets subtracts the header count from the
 * adapter position, derives the column with position % spanCount and splits spacing between each
 * item's left and right sides. includeEdge chooses whether the outer edges and the first row also
 * get spacing. Items with a negative adjusted position get zero offsets.
 */
package com.selvivio.mails.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class DYGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private BaseQuickAdapter adapter;

    public DYGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,BaseQuickAdapter adapter) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //获取当前的位置
        int position = parent.getChildAdapterPosition(view);
        //减去头 部局
        if (adapter != null){
            // With one header, the header's adapter position 0 becomes -1 and gets no offsets, and
            // the first data item becomes position 0.
            position = parent.getChildAdapterPosition(view)-adapter.getHeaderLayoutCount();
        }
        if (position >=0) {
            //当前的列索引,如果spanCount=3,那么列索引result就可以为0，1，2
            int column = position % spanCount; // item column
            // Without edges, spanCount 3 and spacing 30 give left/right of 0/20, 10/10 and 20/0.
            // Each item's right plus its neighbour's left is 30, and the outer sides are 0.
            if (includeEdge) {
                // With edges, spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and
                // 10/30. Inner gaps are 10+20 = 30, and both outer sides are 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                //第一行时:上间隙=spacing
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                //其他行及最后一行:底间隙=spacing
                outRect.bottom = spacing; // item bottom
            } else {
                //第一列:左间隙=0
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                //最后一列:右间隙=0
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                //第一行为:上间隙=0
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            // Headers and views with no adapter position get zero offsets.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
