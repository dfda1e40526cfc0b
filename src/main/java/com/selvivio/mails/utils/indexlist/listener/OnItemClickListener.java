package com.selvivio.mails.utils.indexlist.listener;

import android.view.View;

/**
 * Tap on a content row of the indexed list.
 */
public interface OnItemClickListener<T> {

    /**
     * adapterPosition also counts header and title rows, so it is not an index into the caller's
     * item list.
     */
    void onItemClick(View v, int adapterPosition, T entity);
}
