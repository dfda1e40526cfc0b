/*
 * Shows a forwarded share item in the chat list and opens that share's detail screen on a tap.
 * bindMessageContentViewHolder copies the sender, image, content, share type and share id from the
 * message into a ForwardBean for ForwardShareView. onItemClick logs the share id and launches
 * ShareDetailActivity with it. isMessageViewType claims only MyForwardShareMessage instances, and
 * getSummarySpannable returns fixed text.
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
import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShareView;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MyForwardShareMessageItemProvider extends BaseMessageItemProvider<MyForwardShareMessage> {

    /**
     * Turns off the inherited content bubble and the sender name on the conversation-list summary.
     */
    public MyForwardShareMessageItemProvider() {
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the adapter adds the row to parent itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_forward_share, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final MyForwardShareMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // A new bean on every bind means a recycled holder is refilled only from this message. The
        // message's share type is stored in the bean as its forward share type.
        final ForwardShareView forwardRankingView = holder.getView(R.id.layout_forward_share);
        final ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(message.getFromUserId());
        forwardBean.setFromUserAvatar(message.getFromUserAvatar());
        forwardBean.setFromUserName(message.getFromUserName());
        forwardBean.setForwardType(message.getForwardType());
        forwardBean.setImageUrl(message.getImageUrl());
        forwardBean.setShareVideoTime(message.getShareVideoTime());
        forwardBean.setShareContent(message.getShareContent());
        forwardBean.setForwardShareType(message.getShareType());
        forwardBean.setShareId(message.getShareId());
        forwardRankingView.setVisibility(View.VISIBLE);
        forwardRankingView.setForwardShareData(forwardBean);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardShareMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The holder's context is cast to Activity, so this row must sit in an Activity-hosted
        // list. The share id is read twice, once for the log and once for the launch, and is
        // passed on unchanged, null included.
        Context context = holder.getContext();
        LogUtils.ase("分享id：" + message.getShareId());
        ShareDetailActivity.Launch((Activity) context, message.getShareId());
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MyForwardShareMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MyForwardShareMessage message) {
        //字符常量
        //显示在会话列表的
        String example = "这是一条自定义消息CustomizeMessage";
        // The message is not read, so every forwarded share gets the same summary.
        Spannable spannable = new SpannableString(example);
        return spannable;
    }
}
