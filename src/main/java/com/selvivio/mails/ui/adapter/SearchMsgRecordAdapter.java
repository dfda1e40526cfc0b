/*
 * Lists io.rong.imlib Message objects for message search results. convert only looks up the
 * iv_friend_head_img view and binds no message data to it, so each row appears exactly as the
 * layout inflates it.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

import io.rong.imlib.model.Message;

import java.util.List;

public class SearchMsgRecordAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public SearchMsgRecordAdapter(int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        RoundImageView headImgHead = helper.getView(R.id.iv_friend_head_img);
    }
}
