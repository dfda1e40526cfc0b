/*
 * Subclasses the Rong IM message list adapter. Both overrides only forward to the parent, so rows
 * are created and bound exactly as in MessageListAdapter.
 */
package com.selvivio.mails.ui.adapter;

import android.view.ViewGroup;

import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

public class MessageListAdapterEx extends MessageListAdapter {
    public MessageListAdapterEx(IViewProviderListener<UiMessage> listener) {
        super(listener);
    }


    /**
     * Returns the parent's holder unchanged for every view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
