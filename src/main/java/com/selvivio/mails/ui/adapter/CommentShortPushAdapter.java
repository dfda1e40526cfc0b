/*
 * Binds one row per like or comment notice on a business push: avatar, optional cover, sender
 * name, then either the comment text or a fixed like notice. Each bind reloads the images through
 * GlideUtils and reattaches click handlers that capture that row's item. Taps on the avatar or the
 * name then report its uid to whichever listener was last set with setOnUserMessageClickListener.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.ShortPushCommentMessageInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class CommentShortPushAdapter extends BaseQuickAdapter<ShortPushCommentMessageInfo, BaseViewHolder> {

    public CommentShortPushAdapter(int layoutResId, @Nullable List<ShortPushCommentMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortPushCommentMessageInfo item) {
        RoundImageView riv_message_head = helper.getView(R.id.iv_message_head);
        // The avatar is loaded on every bind, which replaces whatever a recycled row showed
        // before.
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getU_avatar(),riv_message_head);

        RoundImageView iv_relay_cover = helper.getView(R.id.iv_relay_cover);
        // The cover is shown only when cover_pic is set and hidden otherwise, so a recycled row
        // with no cover_pic does not show an earlier row's cover.
        if(!TextUtils.isEmpty(item.getCover_pic())){
            iv_relay_cover.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getCover_pic(),iv_relay_cover);
        } else {
            iv_relay_cover.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_message_name, AppUtils.decode(item.getU_name()));

        // Comment text wins whenever it is present. The fixed notice is used only for type "3"
        // with empty content; for any other type with empty content, this method does not set the
        // text.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_commenter_content, AppUtils.decode(item.getContent()));
        } else if (item.getType().equals("3")) {
            helper.setText(R.id.tv_commenter_content, "喜欢了你的商推");
        }

        // Avatar and name taps do the same thing, and with no listener set they do nothing.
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
     * Typed as CommentWorksAdapter's listener interface, so callers pass an implementation of that
     * interface rather than of the one nested below.
     */
    CommentWorksAdapter.OnUserMessageClickListener onUserMessageClickListener;

    public void setOnUserMessageClickListener(CommentWorksAdapter.OnUserMessageClickListener onUserMessageClickListener) {
        this.onUserMessageClickListener = onUserMessageClickListener;
    }

    public interface OnUserMessageClickListener {
        void openUserPager(String userId);
    }
}
