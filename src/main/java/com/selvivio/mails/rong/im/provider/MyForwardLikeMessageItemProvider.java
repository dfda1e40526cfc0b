/*
 * Shows a forwarded like item in the chat message list and opens the liked media when it is
 * tapped. isMessageViewType routes MyForwardLikeMessage content here.
 * onCreateMessageContentViewHolder builds the row, and bindMessageContentViewHolder copies the
 * message's fields into a ForwardBean for ForwardLikeView to draw. On a tap, onItemClick checks
 * the like type: "1" opens a one-picture image pager, and any other value opens a video player.
 * getSummarySpannable supplies fixed text for the conversation list.
 */
package com.selvivio.mails.rong.im.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.rong.im.message.MyForwardLikeMessage;
import com.selvivio.mails.ui.activity.ImagePagerActivity;
import com.selvivio.mails.ui.activity.VideoPlayerNewActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardLikeView;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class MyForwardLikeMessageItemProvider extends BaseMessageItemProvider<MyForwardLikeMessage> {

    /**
     * Turns off the inherited content bubble and the name-prefixed summary; mConfig belongs to the
     * base provider, so this applies to every row it renders.
     */
    public MyForwardLikeMessageItemProvider() {
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adapter adds the row itself; parent is still
        // passed so the layout's own layout params are kept.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_forward_like, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final MyForwardLikeMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // A new ForwardBean is built on every bind and the view is forced visible, so a recycled
        // holder is refilled from this message alone.
        final ForwardLikeView forwardLikeView = holder.getView(R.id.layout_forward_like);
        final ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(message.getFromUserId());
        forwardBean.setFromUserAvatar(message.getFromUserAvatar());
        forwardBean.setFromUserName(message.getFromUserName());
        forwardBean.setForwardType(message.getForwardType());
        forwardBean.setLikeType(message.getLikeType());
        forwardBean.setImageUrl(message.getImageUrl());
        forwardBean.setLikeVideo(message.getLikeVideo());
        forwardBean.setLikeVideoDuration(message.getLikeVideoDuration());
        forwardBean.setLikeCoverMap(message.getLikeCoverMap());
        forwardBean.setLikeUid(message.getLikeUid());
        forwardBean.setLikePicsMin(message.getLikePicsMin());
        forwardBean.setLikePics(message.getLikePics());
        forwardLikeView.setVisibility(View.VISIBLE);
        forwardLikeView.setForwardLikeData(forwardBean);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardLikeMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Context context = holder.getContext();
        // Only the exact string "1" takes the picture path; null or any other like type, for
        // example "2", falls through to the video player. Both paths cast the holder's context to
        // Activity, so the list must be hosted in an Activity or the cast throws
        // ClassCastException.
        if ("1".equals(message.getLikeType())) {
            ForwardLikeView forwardLikeView = holder.getView(R.id.layout_forward_like);
            ArrayList<ShareUrls> imageList = new ArrayList<>();
            ShareUrls shareUrls = new ShareUrls();
            shareUrls.setUrl(message.getLikePics());
            shareUrls.setId(message.getLikePicsId());
            imageList.add(shareUrls);
            ArrayList<ImgOptionEntity> imgOptionArrayList = new ArrayList<>();
            // The start bounds are measured from this row's ranking image view, one entry to match
            // the single picture in imageList.
            ImgOptionEntity imgOptionEntity = JMatrixUtil.getDrawableBoundsInView(forwardLikeView.getRankingImageView());
            imgOptionArrayList.add(imgOptionEntity);
            ImagePagerActivity.Launch((Activity) context, 0, imageList, 2, imgOptionArrayList);
        } else {
            ShareUrls shareUrls = new ShareUrls();
            shareUrls.setId(message.getLikePicsId());
            // The video path reuses getLikePicsId as the ShareUrls id, and the whole object is
            // serialised to a JSON string with fastjson before it goes to the player with the
            // sender's avatar.
            shareUrls.setUrl(message.getLikeVideo());
            shareUrls.setVideo_duration(message.getLikeVideoDuration());
            shareUrls.setCover_map(message.getLikeCoverMap());
            VideoPlayerNewActivity.Launch((Activity) context, JSONObject.toJSONString(shareUrls), message.getFromUserAvatar());
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MyForwardLikeMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MyForwardLikeMessage message) {
        //字符常量
        //显示在会话列表的
        String example = "这是一条自定义消息CustomizeMessage";
        // The message argument is never read, so every forwarded like shows the same summary.
        Spannable spannable = new SpannableString(example);
        return spannable;
    }
}
