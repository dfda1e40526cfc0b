package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * FlexboxLayoutManager that also accepts rows whose layout params were made elsewhere (e.g. the
 * header/footer views a list adapter adds): the plain manager would hand them back as
 * RecyclerView.LayoutParams and then fail casting them to its own LayoutParams.
 */
public class FlexboxLayoutManagerCustom extends FlexboxLayoutManager {

    /** flexDirection is one of FlexDirection.ROW (0), ROW_REVERSE, COLUMN, COLUMN_REVERSE. */
    public FlexboxLayoutManagerCustom(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // The most specific type is checked first. Flexbox LayoutParams extends
        // RecyclerView.LayoutParams, which extends MarginLayoutParams, so a reordered check would
        // drop the flex attributes.
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            // Plain params carry only width and height, with no margins.
            return new LayoutParams(lp);
        }
    }
}
