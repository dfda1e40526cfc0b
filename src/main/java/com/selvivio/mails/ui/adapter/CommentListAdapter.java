/*
 * Binds each CommentInfo into a comment row: decoded name (the nickname when the name is empty),
 * round avatar, comment text with an HTML reply prefix when it answers someone, a time and a reply
 * area. The reply area is invisible on the current user's own comments, matched through the
 * USER_ID application property. Otherwise it sends taps to OnPinglunClickListener by adapter
 * position. Tapping the avatar opens the commenter's profile. Whether the time shows depends on
 * the class of the context the adapter was built with.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    private Context mContext;
    private OnPinglunClickListener mOnPinglunClickListener;

    public CommentListAdapter(Context context, int layoutID, List<CommentInfo> data) {
        super(layoutID, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentInfo item) {

        // The fallback picks the raw field before decoding: name "" with nickname "A" shows
        // decode("A"), while any non-empty name wins.
        helper.setText(R.id.tv_commenter_name, AppUtils.decode(TextUtils.isEmpty(item.getName())?item.getNickname():item.getName()));
        RoundImageView head_iv = helper.getView(R.id.iv_comment_head);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtils.loadRoundImg(helper.getConvertView().getContext(), item.getAvatar(), head_iv);
        } else {
            // Clearing through Glide cancels any request still pending for this view, so a late
            // result meant for an earlier row cannot land on it after the drawable is set to null.
            Glide.with(helper.getConvertView().getContext()).clear(head_iv);
            head_iv.setImageDrawable(null);
        }
        TextView comment_content = helper.getView(R.id.tv_commenter_content);
        if (!TextUtils.isEmpty(item.getTname())) {
            comment_content.setText(Html.fromHtml("回复  <font color='#2A2A30'><b>" + AppUtils.decode(item.getTname()) + "</b></font>" + "  " + AppUtils.decode(item.getContent())));
        } else {
            comment_content.setText(AppUtils.decode(item.getContent()));
        }
        String ctime = "";
        if (!TextUtils.isEmpty(item.getCtime())) {
            ctime = item.getCtime();
        }
        TextView commenter_date = helper.getView(R.id.tv_commenter_date);
        // The check compares classes exactly, so a subclass of ShareDetailActivity, like any other
        // context, still shows the time from getDatetime.
        if (mContext.getClass() == ShareDetailActivity.class)
            commenter_date.setVisibility(View.GONE);// 分享详情中不显示评论时间
        else {
            commenter_date.setText(item.getDatetime());
            commenter_date.setVisibility(View.VISIBLE);
        }
        RelativeLayout chat_details = helper.getView(R.id.rl_comment);
        // Own comments get INVISIBLE, which keeps the area's space; only other people's comments
        // get a tap listener here.
        if (MyApplication.getInstance().getProperty("USER_ID").equals(item.getUid())) {
            chat_details.setVisibility(View.INVISIBLE);
        } else {
            chat_details.setVisibility(View.VISIBLE);
            chat_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnPinglunClickListener.onPinglunClick(helper.getAdapterPosition());
                }
            });
        }
        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getUid());
            }
        });
    }

    public interface OnPinglunClickListener {
        void onPinglunClick(int position);
    }

    public void setOnPinglunClickListener(OnPinglunClickListener onPinglunClickListener) {
        mOnPinglunClickListener = onPinglunClickListener;
    }
}
