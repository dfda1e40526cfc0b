package com.selvivio.mails.ui.widget.bannerview.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page: createView once per page, then convert with the
 * page's position and item.
 */
public interface Holder<T> {

    View createView(Context context);

    /**
     * position is the index in the data list, never the looping pager position.
     */
    void convert(Context context, int position, T data);
}
