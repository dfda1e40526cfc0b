/*
 * Shows a forwarded short-push business item, which carries goods details as well as the short
 * push itself, and opens its detail screen when tapped. Binding copies the sender, title, type and
 * goods fields into a ForwardBean that ForwardShortPushBusinessView renders. A tap launches
 * ShortPushBusinessDetailsActivity for a result, with the goods id and the short push id.
 * isMessageViewType routes only MyForwardShortPushBusinessMessage here, and the conversation-list
 * summary is fixed text.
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
import com.selvivio.mails.rong.im.message.MyForwardShortPushBusinessMessage;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushBusinessView;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessDetailsActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MyForwardShortPushBusinessMessageItemProvider extends BaseMessageItemProvider<MyForwardShortPushBusinessMessage> {

    /**
     * Disables the base provider's bubble and name-prefixed summary for this message type.
     */
    public MyForwardShortPushBusinessMessageItemProvider() {
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_forward_short_push_business, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final MyForwardShortPushBusinessMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // The short push id is stored in the bean's share id field, so whatever reads the bean
        // finds it under that name; the three goods fields are copied alongside it.
        final ForwardShortPushBusinessView forwardShortPushBusinessView = holder.getView(R.id.layout_forward_short_push_business);
        final ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(message.getFromUserId());
        forwardBean.setFromUserAvatar(message.getFromUserAvatar());
        forwardBean.setFromUserName(message.getFromUserName());
        forwardBean.setForwardType(message.getForwardType());
        forwardBean.setImageUrl(message.getImageUrl());
        forwardBean.setShortPushTitle(message.getShortPushTitle());
        forwardBean.setShortPushType(message.getShortPushType());
        forwardBean.setShareId(message.getShortPushId());
        forwardBean.setShortPushGoodsTitle(message.getShortPushGoodsTitle());
        forwardBean.setShortPushGoodsId(message.getShortPushGoodsId());
        forwardBean.setShortPushGoodsPicsMin(message.getShortPushGoodsPicsMin());
        forwardShortPushBusinessView.setVisibility(View.VISIBLE);
        forwardShortPushBusinessView.setForwardShortPushBusinessData(forwardBean);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardShortPushBusinessMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Launched for a result, so the hosting Activity receives the outcome, and the cast needs
        // the holder's context to be an Activity. The argument order is goods id first, then short
        // push id.
        Context context = holder.getContext();
        ShortPushBusinessDetailsActivity.LaunchForResult((Activity) context, message.getShortPushGoodsId(),message.getShortPushId());
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MyForwardShortPushBusinessMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MyForwardShortPushBusinessMessage message) {
        //字符常量
        //显示在会话列表的
        String example = "这是一条自定义消息CustomizeMessage";
        // Every message of this type gets the same fixed summary; the message is ignored.
        Spannable spannable = new SpannableString(example);
        return spannable;
    }
}
