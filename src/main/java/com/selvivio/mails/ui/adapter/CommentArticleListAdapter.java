/*
 * Binds article comments into rows: decoded commenter name, round avatar, comment text, an
 * optional time and a reply area. A comment that answers someone is rendered as HTML with a "回复"
 * prefix and the target's decoded name in bold colour; plain comments show only the decoded
 * content. The current user's own comments, found by comparing the USER_ID application property
 * with the comment's uid, get an invisible reply area. On other comments, taps on that area go by
 * adapter position to OnPinglunClickListener. Tapping the avatar opens the commenter's profile.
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
import com.selvivio.mails.model.entity.WorksArticleCommentBean;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class CommentArticleListAdapter extends BaseQuickAdapter<WorksArticleCommentBean, BaseViewHolder> {
    private Context mContext;
    private OnPinglunClickListener mOnPinglunClickListener;

    public CommentArticleListAdapter(Context context, int layoutID, List<WorksArticleCommentBean> data) {
        super(layoutID, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorksArticleCommentBean item) {

        helper.setText(R.id.tv_commenter_name, AppUtils.decode(item.getU_name()));
        RoundImageView head_iv = helper.getView(R.id.iv_comment_head);
        // An empty avatar clears the view, so a recycled view does not keep an earlier image.
        if (!TextUtils.isEmpty(item.getU_avatar())) {
            GlideUtils.loadRoundImg(helper.getConvertView().getContext(), item.getU_avatar(), head_iv);
        } else {
            Glide.with(helper.getConvertView().getContext()).clear(head_iv);
            head_iv.setImageDrawable(null);
        }
        TextView comment_content = helper.getView(R.id.tv_commenter_content);
        // Name and content are decoded before they go into the markup, and Html.fromHtml then
        // parses the whole string, so only the target name gets the bold colour.
        if (!TextUtils.isEmpty(item.getT_name())) {
            comment_content.setText(Html.fromHtml("回复" + "  <font color='#2A2A30'><b>" + AppUtils.decode(item.getT_name()) + "</b></font>" + "  " + AppUtils.decode(item.getContent())));
        } else {
            comment_content.setText(AppUtils.decode(item.getContent()));
        }
        TextView commenter_date = helper.getView(R.id.tv_commenter_date);
        // An empty time hides the date with GONE, so the row closes up instead of showing a date
        // left over from a recycled row.
        if (!TextUtils.isEmpty(item.getCtime())) {
            commenter_date.setText(item.getCtime());
            commenter_date.setVisibility(View.VISIBLE);
        } else {
            commenter_date.setVisibility(View.GONE);
        }
        RelativeLayout chat_details = helper.getView(R.id.rl_comment);
        // INVISIBLE keeps the reply area's space in the layout; this branch attaches no listener.
        if (MyApplication.getInstance().getProperty("USER_ID").equals(item.getUid())) {
            chat_details.setVisibility(View.INVISIBLE);
        } else {
            chat_details.setVisibility(View.VISIBLE);
            chat_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called without a null check, so the listener must be set before other
                    // people's comments are tapped.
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
