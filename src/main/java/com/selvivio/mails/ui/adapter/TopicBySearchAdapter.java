/*
 * Lists topic search results. Pinned topics get an icon, and the rest are numbered from 1 by
 * subtracting the pinned count given to setTopNum.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.SearchTopic;

import java.util.List;

public class TopicBySearchAdapter extends BaseQuickAdapter<SearchTopic, BaseViewHolder> {

    private int topNum = 0;
    public TopicBySearchAdapter(int layoutResId, List<SearchTopic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTopic item) {
        // setGone shows the pin icon only for top items and removes it from the layout for the
        // rest.
        helper.setGone(R.id.iv_topic_top, item.isTop());
        if (item.isTop()) helper.setText(R.id.tv_topic_title,item.getName().replace("#",""));
        else helper.setText(R.id.tv_topic_title, " "+ (helper.getAdapterPosition() + 1 - topNum) + ".   "+ item.getName().replace("#",""));
        helper.setText(R.id.tv_topic_share_num,item.getCurrent_share_num() + "条分享");
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }
}
