package com.selvivio.mails.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for vertical lists: a left and right inset on every row and a gap below every row
 * except the last, both given as dimension resources.
 */
public class MyRecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public MyRecyclerViewDecoration(Context context, @DimenRes int horizontalRes, @DimenRes int verticalRes) {
        horizontal = context.getResources().getDimensionPixelSize(horizontalRes);
        vertical = context.getResources().getDimensionPixelSize(verticalRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // NO_POSITION (-1) for a view with no adapter position; such a row gets no bottom gap.
        int position = parent.getChildAdapterPosition(view);
        // The count comes from layout state, which can differ from the adapter while changes are
        // pending.
        int count = state.getItemCount();
        outRect.left = horizontal;
        outRect.right = horizontal;
        // Example: with 5 items, gaps go below positions 0-3 only, so the last row ends flush.
        outRect.bottom = (position != RecyclerView.NO_POSITION && position < count - 1) ? vertical : 0;
    }
}
