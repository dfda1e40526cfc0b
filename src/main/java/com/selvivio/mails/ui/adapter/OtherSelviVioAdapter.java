/*
 * Renders group chat rows from TGroupMsgInfo. Each row gets a composite avatar built from several
 * member URLs, plus the decoded group name, the date and the last message. Unread indicators
 * change depending on whether the group is on do-not-disturb. The content line is prefixed with a
 * coloured "#", and the pin button label and row background follow the pinned state. The main
 * area, the delete button and the pin button each report the holder's current adapter position to
 * their own listener, registered by setter.
 */
package com.selvivio.mails.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

/**
 * 群聊界面适配器
 */

public class OtherSelviVioAdapter extends BaseQuickAdapter<TGroupMsgInfo, BaseViewHolder> {

    private OnMainClickListener mOnMainClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnTopToListClickListener mOnTopToListClickListener;

    public OtherSelviVioAdapter(int layoutResId, List<TGroupMsgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TGroupMsgInfo item) {

        RoundImageView headView = helper.getView(R.id.iv_short_mail_head);
        // The avatar field holds comma-separated URLs. Each entry is normalised in place before
        // the array is used to build the group picture.
        String str[] = item.getAvatar().split(",");
        String ToUrl;
        for (int i = 0; i < str.length; i++) {
            ToUrl = str[i];
            if (ToUrl != null && !TextUtils.isEmpty(ToUrl) && !ToUrl.startsWith("http") && !ToUrl.startsWith("/")) {
                ToUrl = "https://" + ToUrl.replaceAll(" ", "");
            }
            // images from the app's own storage bucket get a thumbnail suffix
            if (ToUrl != null && ToUrl.contains("example-bucket-0000000000")) {
                ToUrl = ToUrl + "?imageMogr2/thumbnail/!10p";
            }
            str[i] = ToUrl;
            LogUtils.e("头像路径：" + str[i]);
        }
        // The group id goes along with the normalised URL array so the helper can build the
        // combined head image for this group.
        GlideUtils.setGroupAvatarUtil(helper.itemView.getContext(), item.getGid(), str, headView);
        helper.setText(R.id.tv_short_mail_nick_name, AppUtils.decode(item.getName()));
        if (!TextUtils.isEmpty(item.getFormat_date())) {
            helper.setText(R.id.tv_short_mail_date, item.getFormat_date());
        }
        final TextView mGroupNewMessageCountText = helper.getView(R.id.view_red_dot);
        TextView mSelviVioLastMessage = helper.getView(R.id.tv_short_mail_last_message);
        final TextView setContent = helper.getView(R.id.tv_short_mail_content);
        // For a muted group the mute icon is shown and both the count badge and the new dot are
        // hidden. The unread count is moved into the last-message text instead: 3 unread with last
        // message "hi" shows as two tabs, then "[3]hi".
        if (item.getIs_not_disturb() == 1) {//群聊有消息性质为：消息免打扰
            helper.setVisible(R.id.iv_chat_not_disturb, true);
            mGroupNewMessageCountText.setVisibility(View.GONE);
            helper.setGone(R.id.new_create_point, false);
            if (item.getUnReadMessageCount() > 0) { //有未读消息
                // When the decoded last message is empty, no count prefix is added, so the line
                // stays blank rather than showing only "[3]".
                if (!TextUtils.isEmpty(AppUtils.decode(item.getLastMessage()))) {
                    mSelviVioLastMessage.setText("\t\t[" + item.getUnReadMessageCount() + "]" + AppUtils.decode(item.getLastMessage()));
                } else {
                    mSelviVioLastMessage.setText(AppUtils.decode(item.getLastMessage()));
                }
            } else {  //无未读消息
                helper.setGone(R.id.new_create_point, false);
                mGroupNewMessageCountText.setVisibility(View.GONE);
                mSelviVioLastMessage.setText(AppUtils.decode(item.getLastMessage()));
            }
        } else {  //群聊没有免打扰
            helper.setVisible(R.id.iv_chat_not_disturb, false);
            // For an unmuted group with unread messages, an empty last message shows only the
            // small new dot. Otherwise the numeric badge shows the count, for example "5". With no
            // unread messages, both indicators are hidden.
            if (item.getUnReadMessageCount() > 0) { //有未读消息
                if (TextUtils.isEmpty(item.getLastMessage())) {
                    helper.setVisible(R.id.new_create_point, true);
                    mGroupNewMessageCountText.setVisibility(View.GONE);
                } else {
                    helper.setGone(R.id.new_create_point, false);
                    mGroupNewMessageCountText.setVisibility(View.VISIBLE);
                    mGroupNewMessageCountText.setText(item.getUnReadMessageCount() + "");
                }
            } else {  //无未读消息
                helper.setGone(R.id.new_create_point, false);
                mGroupNewMessageCountText.setVisibility(View.GONE);
            }
            mSelviVioLastMessage.setText(AppUtils.decode(item.getLastMessage()));
        }
        // The span covers index 0 to 1, which is just the "#" prefix, so only that character takes
        // the ARGB colour 0xffee732f and the decoded content keeps the default colour.
        String htmlString = "#" + AppUtils.decode(item.getContent());
        final SpannableStringBuilder style = new SpannableStringBuilder(htmlString);
        //创建一个 ForegroundColorSpan对象，为首字符设置颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffee732f);
        //使用Spanable对象放入设置好属性的span对象，最后放入一个标志
        style.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setContent.setText(style);
        Button delete = helper.getView(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the other buttons, the position is read when the click happens so it
                // matches the row's current place in the list.
                mOnDeleteClickListener.onOnDeleteClick(helper.getAdapterPosition());
            }
        });
        final Button top_tolist = helper.getView(R.id.top_tolist);
        top_tolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnTopToListClickListener.onOnTopClick(helper.getAdapterPosition());
            }
        });
        View selviVio = helper.getView(R.id.short_mail_view);
        // A pinned row gets a #f2f3f7 background on both the inner view and the item view, along
        // with the unpin label. An unpinned row gets white on both views and the pin label.
        if (item.isTop()) {
            top_tolist.setText("取消置顶");
            selviVio.setBackgroundColor(Color.parseColor("#f2f3f7"));
            helper.itemView.setBackgroundColor(Color.parseColor("#f2f3f7"));
        } else {
            selviVio.setBackgroundColor(Color.parseColor("#ffffff"));
            helper.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            top_tolist.setText("置顶");
            top_tolist.setVisibility(View.VISIBLE);
        }
        selviVio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMainClickListener.onOnMainClick(helper.getAdapterPosition());
            }
        });
    }

    public interface OnMainClickListener {
        void onOnMainClick(int position);
    }

    public interface OnDeleteClickListener {
        void onOnDeleteClick(int position);
    }

    public interface OnTopToListClickListener {
        void onOnTopClick(int position);
    }

    public void setOnMainClickListener(OnMainClickListener mOnMainClickListener) {
        this.mOnMainClickListener = mOnMainClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

    public void setOnTopToListClickListener(OnTopToListClickListener mOnTopToListClickListener) {
        this.mOnTopToListClickListener = mOnTopToListClickListener;
    }
}
