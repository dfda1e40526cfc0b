/*
 * Binds one row per like or comment notice on a work: avatar, optional cover, sender name, then
 * the comment text or a fixed like notice. Click handlers are reattached on each bind and capture
 * that row's item. Tapping the avatar or the name therefore hands that item's uid to the listener
 * set through setOnUserMessageClickListener.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksArticleCommentMessageInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class CommentWorksAdapter extends BaseQuickAdapter<WorksArticleCommentMessageInfo, BaseViewHolder> {

    public CommentWorksAdapter(int layoutResId, @Nullable List<WorksArticleCommentMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksArticleCommentMessageInfo item) {
        RoundImageView riv_message_head = helper.getView(R.id.iv_message_head);
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getU_avatar(),riv_message_head);

        RoundImageView iv_relay_cover = helper.getView(R.id.iv_relay_cover);
        // Visibility is set for every item, so a recycled row without cover_pic hides the
        // cover.
        if(!TextUtils.isEmpty(item.getCover_pic())){
            iv_relay_cover.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getCover_pic(),iv_relay_cover);
        } else {
            iv_relay_cover.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_message_name, AppUtils.decode(item.getU_name()));

        // Non-empty content is always shown. Only type "3" with empty content gets the fixed like
        // text; other types with empty content leave the text view untouched by this bind.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_commenter_content, AppUtils.decode(item.getContent()));
        } else if (item.getType().equals("3")) {
            helper.setText(R.id.tv_commenter_content, "喜欢了你的作品");
        }

        // Both tap targets open the same user page, and each is a no-op until a listener has been
        // set.
        riv_message_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserMessageClickListener != null) {
                    onUserMessageClickListener.openUserPager(item.getUid());
                }
            }
        });
        helper.setOnClickListener(R.id.tv_message_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserMessageClickListener != null) {
                    onUserMessageClickListener.openUserPager(item.getUid());
                }
            }
        });

    }

    /**
     * CommentShortPushAdapter also stores its listener as this interface type, so one
     * implementation can serve both adapters.
     */
    OnUserMessageClickListener onUserMessageClickListener;

    public void setOnUserMessageClickListener(OnUserMessageClickListener onUserMessageClickListener) {
        this.onUserMessageClickListener = onUserMessageClickListener;
    }

    public interface OnUserMessageClickListener {
        void openUserPager(String userId);
    }
}
