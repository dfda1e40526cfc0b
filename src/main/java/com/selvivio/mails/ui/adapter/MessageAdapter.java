package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.UnReadMessageInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

/**
 * Binds one unread-message row: sender avatar, optional relay cover, name and message text.
 */
public class MessageAdapter extends BaseQuickAdapter<UnReadMessageInfo,BaseViewHolder> {
    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<UnReadMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UnReadMessageInfo items) {
        RoundImageView ivMessageHead = holder.getView(R.id.iv_message_head);
        GlideUtils.loadRoundImg(holder.itemView.getContext(), items.getAvatar(),ivMessageHead);
        RoundImageView ivRelayCover=holder.getView(R.id.iv_relay_cover);
        // The cover is shown only when the item has one and hidden otherwise, so a recycled row
        // whose item has no cover does not keep the earlier state.
        if(!TextUtils.isEmpty(items.getRelay_cover())){
            ivRelayCover.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImg(holder.itemView.getContext()
                    , items.getRelay_cover(),ivRelayCover);
        } else {
            ivRelayCover.setVisibility(View.GONE);
        }
        ivMessageHead.setOnClickListener(v -> {
            // Casts mContext to Activity, so this adapter must be attached where the context is an
            // Activity.
            OtherPersonalActivity.Launch((Activity) mContext,items.getTid());
        });
        holder.setText(R.id.tv_message_name, AppUtils.decode(items.getNickname()));
        // Decoded content wins; with no content, type "1" shows a fixed forwarded-share line, and
        // otherwise the text view is left untouched.
        if (!TextUtils.isEmpty(items.getContent())) {
            holder.setText(R.id.tv_commenter_content, AppUtils.decode(items.getContent()));
        }else if (!TextUtils.isEmpty(items.getType())&& items.getType().equals("1")){
            holder.setText(R.id.tv_commenter_content,"转发了这条分享");
        }
    }
}
