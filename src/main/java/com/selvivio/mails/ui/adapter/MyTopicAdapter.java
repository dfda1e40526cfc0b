/*
 * Lists topics with a top marker, a numbered title and a share count in each row.
 */
package com.selvivio.mails.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.MyTopicBean;

import java.util.List;

public class MyTopicAdapter extends BaseQuickAdapter<MyTopicBean,BaseViewHolder> {

    public MyTopicAdapter(int layoutResId, @Nullable List<MyTopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTopicBean topicBean) {
        holder.setGone(R.id.iv_topic_top,topicBean.isTop());
        // Numbering is the adapter position plus one, with every "#" removed from the name. For
        // example, position 0 with name "#travel#" gives "1.travel".
        holder.setText(R.id.tv_topic_title,holder.getAdapterPosition()+1+"."+topicBean.getName().replace("#",""));
        // Shows the share count followed by the fixed suffix "条分享".
        holder.setText(R.id.tv_topic_share_num,topicBean.getShare_num()+"条分享");
    }
}
