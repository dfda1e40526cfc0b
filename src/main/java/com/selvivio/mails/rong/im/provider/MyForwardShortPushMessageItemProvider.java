/*
 * Shows a forwarded short push in the chat list and opens that short push's business list on a
 * tap. Binding copies the sender, title, type and id into a ForwardBean for ForwardShortPushView;
 * unlike the business variant, no goods fields are carried. onItemClick logs the short push id and
 * launches ShotPushBusinessListActivity with the id, the title and two false flags. Every message
 * of this type shares the same summary text.
 */
package com.selvivio.mails.rong.im.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvivio.mails.R;
import com.selvivio.mails.rong.im.message.MyForwardShortPushMessage;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushView;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MyForwardShortPushMessageItemProvider extends BaseMessageItemProvider<MyForwardShortPushMessage> {

    /**
     * Turns off the inherited content bubble and the sender name on the summary.
     */
    public MyForwardShortPushMessageItemProvider() {
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the adapter attaches the row; parent only supplies the
        // layout params.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_forward_short_push, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final MyForwardShortPushMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // As in the business variant, the short push id goes into the bean's share id field.
        final ForwardShortPushView forwardShortPushView = holder.getView(R.id.layout_forward_short_push);
        final ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(message.getFromUserId());
        forwardBean.setFromUserAvatar(message.getFromUserAvatar());
        forwardBean.setFromUserName(message.getFromUserName());
        forwardBean.setForwardType(message.getForwardType());
        forwardBean.setImageUrl(message.getImageUrl());
        forwardBean.setShortPushTitle(message.getShortPushTitle());
        forwardBean.setShortPushType(message.getShortPushType());
        forwardBean.setShareId(message.getShortPushId());
        forwardShortPushView.setVisibility(View.VISIBLE);
        forwardShortPushView.setForwardShortPushData(forwardBean);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardShortPushMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The context cast means the list must be hosted by an Activity. The title is passed as-is
        // alongside the id, so a null title reaches the list screen unchanged.
        Context context = holder.getContext();
        LogUtils.ase("短推id：" + message.getShortPushId());
        ShotPushBusinessListActivity.Launch((Activity) context, message.getShortPushId(),message.getShortPushTitle(),false,false);
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MyForwardShortPushMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MyForwardShortPushMessage message) {
        //字符常量
        //显示在会话列表的
        String example = "这是一条自定义消息CustomizeMessage";
        // The message is not read, so the summary never varies.
        Spannable spannable = new SpannableString(example);
        return spannable;
    }
}
