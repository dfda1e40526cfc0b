/*
 * Shows a forwarded works message as a card in the Rong IM message list, and opens a works screen
 * when the card is tapped. The bind step copies the sender and works fields into a new ForwardBean
 * for the ForwardWorksView in the inflated layout. The click handler logs the works id, then picks
 * one of three activities by the works type string ("1", "3" or "2"). Each activity gets the works
 * id, the title and two false flags.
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
import com.selvivio.mails.rong.im.message.MyForwardWorksMessage;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardWorksView;
import com.selvivio.mails.utils.LogUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MyForwardWorksMessageItemProvider extends BaseMessageItemProvider<MyForwardWorksMessage> {

    /**
     * Both flags are set before the kit uses the provider, so every row it draws has no bubble
     * background and its summary is shown without the sender name.
     */
    public MyForwardWorksMessageItemProvider() {
        //Set whether to display message bubble background
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        // 根据 xml 文件生成 View。并 new 一个 ViewHolder 返回。
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_chat_message_forward_works, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // Any MyForwardWorksMessage, including a subclass, is claimed by this provider.
        if (content instanceof MyForwardWorksMessage) {
           return true;
        }
        return false;
    }

    /**
     * Unlike the article provider, only works-level fields are copied here, and a new bean is
     * built on each bind so recycled rows hold no stale data.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder holder1, MyForwardWorksMessage customizeMessage, UiMessage uiMessage, int i,
                                                List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        //根据 ViewHolder Id 获取 View
        ForwardWorksView forwardLayout = holder.getView(R.id.layout_forward_works);
        //设置内容到 View 上
        ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(customizeMessage.getFromUserId());
        forwardBean.setFromUserAvatar(customizeMessage.getFromUserAvatar());
        forwardBean.setFromUserName(customizeMessage.getFromUserName());
        forwardBean.setForwardType(customizeMessage.getForwardType());
        forwardBean.setImageUrl(customizeMessage.getImageUrl());
        forwardBean.setWorksTitle(customizeMessage.getWorksTitle());
        forwardBean.setWorksType(customizeMessage.getWorksType());
        // The works id is passed to the card as its share id.
        forwardBean.setShareId(customizeMessage.getWorksId());

        // Visibility is set on every bind so that a reused row shows the card.
        forwardLayout.setVisibility(View.VISIBLE);
        forwardLayout.setForwardWorksData(forwardBean);

    }
    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardWorksMessage forwardWorksMessage, UiMessage uiMessage, int position,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        final Context context = holder.getContext();
        // The works id is logged before any branch, so it is logged even when the type matches no
        // branch.
        LogUtils.ase("作品id：" + forwardWorksMessage.getWorksId());
        // With the literal first, a null works type matches no branch and does not throw.
        if ("1".equals(forwardWorksMessage.getWorksType())) {
            // All three branches pass the same arguments in the same order; only the target
            // activity differs.
            MyWorksArticleActivity.Launch((Activity) context, forwardWorksMessage.getWorksId(), forwardWorksMessage.getWorksTitle(), false, false);
        } else if ("3".equals(forwardWorksMessage.getWorksType())) {
            MyWorksPicActivity.Launch((Activity) context,forwardWorksMessage.getWorksId(),forwardWorksMessage.getWorksTitle(), false,false);
        } else if ("2".equals(forwardWorksMessage.getWorksType())) {
            MyWorksVideoActivity.Launch((Activity) context,forwardWorksMessage.getWorksId(),forwardWorksMessage.getWorksTitle(), false,false);
        }
        // The click is reported as consumed even when no activity was started.
        return true;
    }
    // 会话列表中显示的摘要
    @Override
    public Spannable getSummarySpannable(Context context, MyForwardWorksMessage message) {
        // This summary is the same for every message, whatever its fields hold.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }
}
