/*
 * Renders the forwarded-share message in the chat list and handles taps on it. The provider is
 * registered for that message type through ProviderTag. newView inflates the item layout and
 * attaches an empty holder. bindView then fills the holder's share view and copies the message's
 * share fields into a fresh ForwardBean that the view displays. Tapping a bubble opens the share
 * detail screen with the message's share id. Long press does nothing, and the conversation summary
 * is a fixed text.
 */
package com.selvivio.mails.ui.view.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShareView;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 转发分享
 */
@ProviderTag(messageContent = MyForwardShareMessage.class)
public class MyForwardShareMessageItemProvider extends IContainerItemProvider.MessageProvider<MyForwardShareMessage> {

    /**
     * Caches the share view per row; it is filled lazily in bindView.
     */
    private static class ViewHolder {
        ForwardShareView layoutForwardShare; // 分享布局
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_forward_share, null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MyForwardShareMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The lookup runs on every bind, so the holder's view reference is always current even
        // though newView leaves it empty.
        holder.layoutForwardShare = v.findViewById(R.id.layout_forward_share);

        // A new bean is built on each bind from nine message fields; shareType is passed as the
        // forward share type.
        ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(content.getFromUserId());
        forwardBean.setFromUserAvatar(content.getFromUserAvatar());
        forwardBean.setFromUserName(content.getFromUserName());
        forwardBean.setForwardType(content.getForwardType());
        forwardBean.setImageUrl(content.getImageUrl());
        forwardBean.setShareVideoTime(content.getShareVideoTime());
        forwardBean.setShareContent(content.getShareContent());
        forwardBean.setForwardShareType(content.getShareType());
        forwardBean.setShareId(content.getShareId());

        // Visibility is reset on each bind because rows are reused.
        holder.layoutForwardShare.setVisibility(View.VISIBLE);
        holder.layoutForwardShare.setForwardShareData(forwardBean);
    }

    @Override
    public Spannable getContentSummary(MyForwardShareMessage data) {
        // Every forward-share message gets this same summary text, whatever its content.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    @Override
    public void onItemClick(View view, int position, MyForwardShareMessage content, UIMessage message) {
        Context context = view.getContext();

        LogUtils.ase("分享id：" + content.getShareId());
        // The view's context is cast to Activity, so the list must live in an Activity. The share
        // id may be "" if the message JSON lacked it.
        ShareDetailActivity.Launch((Activity) context, content.getShareId());
    }

    /**
     * Long press is deliberately left without an action.
     */
    @Override
    public void onItemLongClick(View view, int position, MyForwardShareMessage content, UIMessage message) {

    }
}
