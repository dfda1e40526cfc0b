/*
 * Binds one conversation row from a TGroupMsgInfo: a stacked set of avatar images, a date, an
 * unread badge or a do-not-disturb icon, the decoded last message, and a content line whose
 * leader-name prefix is colored. Row taps and "more" taps are forwarded by layout position to
 * listeners set through the two setters, so the hosting screen decides what a tap does. Pinned
 * items get a different background color from the rest, which stay white.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RConstraintLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.ui.view.PileAvertView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelviVioAdapter extends BaseQuickAdapter<TGroupMsgInfo, BaseViewHolder> {

    public SelviVioAdapter(int layoutResId, List<TGroupMsgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TGroupMsgInfo item) {

        PileAvertView pav_short_mail_head = helper.getView(R.id.pav_short_mail_head);
        String[] split = item.getAvatar().split(",");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String url = split[i];
            if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/"))
                url = "https://" + url.replaceAll(" ", "");
            datas.add(url);
        }
        pav_short_mail_head.setAvertImages(datas);
        // A last date of 0 or -1 falls back to the preformatted date string. Any other value is
        // formatted by TimeUtils, which needs the row's context to be an Activity because of the
        // cast.
        if (item.getLastDate() == 0 || item.getLastDate() == -1) {
            helper.setText(R.id.tv_short_mail_date, item.getFormat_date());
        } else {
            helper.setText(R.id.tv_short_mail_date, TimeUtils.getLocalDataTime((Activity) helper.itemView.getContext(), item.getLastDate()));
        }
        helper.getView(R.id.iv_short_mail_more).setOnClickListener(v -> {
            if (mOnMoreClickListener != null) {
                // The position is read when the tap happens rather than at bind time, so a row
                // that has moved since binding still reports where it is now.
                mOnMoreClickListener.onMoreClick(helper.getLayoutPosition());
            }
        });

        TextView red_dot = helper.getView(R.id.view_red_dot);
        TextView tv_short_mail_last_message = helper.getView(R.id.tv_short_mail_last_message);
        TextView tv_short_mail_content = helper.getView(R.id.tv_short_mail_content);

        // Do-not-disturb hides the badge whatever the count. Otherwise the badge shows only when
        // the unread count is positive and a last message exists, so 3 unread with an empty last
        // message shows nothing.
        if (item.getIs_not_disturb() == 1) {
            helper.setVisible(R.id.iv_chat_not_disturb, true);
            red_dot.setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.iv_chat_not_disturb, false);
            if (item.getUnReadMessageCount() > 0) {
                if (TextUtils.isEmpty(item.getLastMessage())) {
                    red_dot.setVisibility(View.GONE);
                } else {
                    red_dot.setVisibility(View.VISIBLE);
                    red_dot.setText("" + item.getUnReadMessageCount());
                }
            } else {
                red_dot.setVisibility(View.GONE);
            }
        }

        tv_short_mail_last_message.setText(AppUtils.decode(item.getLastMessage()));
        String content = item.getLeader_name() + ":" + AppUtils.decode(item.getContent());
        SpannableString spannableStringBuilder = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#034291"));

        // The span runs from 0 to the leader name's length plus one, so it covers the colon too:
        // for "Amy" the first four characters, "Amy:", are colored. getLeader_name() must be
        // non-null here.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, item.getLeader_name().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv_short_mail_content.setText(spannableStringBuilder);

        RConstraintLayout short_mail_view = helper.getView(R.id.short_mail_view);

        if(item.isTop()){
            short_mail_view.getHelper().setBackgroundColorNormal(Color.parseColor("#f2f3f7"));
        }else{
            short_mail_view.getHelper().setBackgroundColorNormal(Color.parseColor("#ffffff"));
        }

        short_mail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnMainClickListener is called without a null check, so it must be set before
                // any row can be tapped.
                mOnMainClickListener.onOnMainClick(helper.getLayoutPosition());
            }
        });

    }

    private OnMainClickListener mOnMainClickListener;

    public interface OnMainClickListener {
        void onOnMainClick(int position);
    }

    public void setOnMainClickListener(OnMainClickListener onMainClickListener) {
        this.mOnMainClickListener = onMainClickListener;
    }

    private OnMoreClickListener mOnMoreClickListener;

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }
}
