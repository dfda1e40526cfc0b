package com.selvivio.mails.ui.widget.bannerview.listener;

/**
 * Tap on a banner page; position is the index in the banner's data list (not the looping pager
 * position).
 */
public interface OnItemClickListener {

    /**
     * This is called from the page view's click listener on the main thread.
     */
    void onItemClick(int position);
}
