/*
 * Shows a forwarded works-article chat message as a card in the Rong IM message list, and opens a
 * detail screen when the card is tapped. onCreateMessageContentViewHolder inflates the layout that
 * holds a ForwardWorksArticleView. bindMessageContentViewHolder copies the sender, works and
 * article fields from the message into a new ForwardBean and hands it to that view. onItemClick
 * branches on the works type string: "1" opens the article detail, "3" builds a one-item
 * WorksArticleData list plus the row's drawable bounds for the picture detail, and "2" builds a
 * one-item list for the video player. Any other type opens nothing but still counts as a handled
 * click.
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
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.rong.im.message.MyForwardWorksArticleMessage;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.ui.activity.WorksPicDetailActivity;
import com.selvivio.mails.ui.activity.WorksVideoPlayActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardWorksArticleView;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class MyForwardWorksArticleMessageItemProvider extends BaseMessageItemProvider<MyForwardWorksArticleMessage> {

    /**
     * These flags are set once, before the kit uses the provider, so every row it draws has no
     * bubble background and its summary is shown without the sender name.
     */
    public MyForwardWorksArticleMessageItemProvider() {
        //Set whether to display message bubble background
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    /**
     * The third argument of inflate is false, so the view is not attached to the group; the list
     * adapter adds it when it places the row.
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        // 根据 xml 文件生成 View。并 new 一个 ViewHolder 返回。
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_chat_message_forward_works_atricle, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // Because this is an instanceof test, subclasses of MyForwardWorksArticleMessage also
        // select this provider.
        if (content instanceof MyForwardWorksArticleMessage) {
           return true;
        }
        return false;
    }

    /**
     * A fresh ForwardBean is built on every bind, so a recycled holder never shows fields left
     * over from the message it displayed before.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder holder1, MyForwardWorksArticleMessage customizeMessage, UiMessage uiMessage, int i,
                                                List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        //根据 ViewHolder Id 获取 View
        ForwardWorksArticleView forwardLayout = holder.getView(R.id.layout_forward_works_article);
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

        // These three article fields are what this card adds to the works-level fields that
        // MyForwardWorksMessageItemProvider also copies.
        forwardBean.setWorksArticleTitle(customizeMessage.getWorksArticleTitle());
        forwardBean.setWorksArticlePicsMin(customizeMessage.getWorksArticlePicsMin());
        forwardBean.setWorksArticleId(customizeMessage.getWorksArticleId());

        // Visibility is set on every bind, so a recycled row shows the card whatever visibility it
        // was left with.
        forwardLayout.setVisibility(View.VISIBLE);
        forwardLayout.setForwardWorksArticleData(forwardBean);

    }
    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardWorksArticleMessage forwardWorksArticleMessage, UiMessage uiMessage, int position,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        final Context context = holder.getContext();
        // The literal comes first, so a null works type makes every equals call false: nothing is
        // launched and the click is still reported as handled.
        if ("1".equals(forwardWorksArticleMessage.getWorksType())) {
            WorksArticleDetailActivity.Launch((Activity) context, forwardWorksArticleMessage.getWorksArticleId(), "1", forwardWorksArticleMessage.getWorksId());
        } else if ("3".equals(forwardWorksArticleMessage.getWorksType())) {

            // The picture screen gets one bounds entry, taken from the whole row view, to match
            // the single picture in the list built below.
            ArrayList<ImgOptionEntity> imgOptions = new ArrayList<>();
            final View convertView = holder.getConvertView();
            imgOptions.add(JMatrixUtil.getDrawableBoundsInView(convertView));

            ArrayList<WorksArticleData> allWorksDataList = new ArrayList<>();
            WorksArticleData worksArticleData = new WorksArticleData();
            worksArticleData.setWorksId(forwardWorksArticleMessage.getWorksId());
            worksArticleData.setId(forwardWorksArticleMessage.getWorksArticleId());
            worksArticleData.setName(forwardWorksArticleMessage.getWorksArticleTitle());
            // The article title fills both the name and the content, because the message carries
            // no separate body text.
            worksArticleData.setContent(forwardWorksArticleMessage.getWorksArticleTitle());
            worksArticleData.setMin_media_url(forwardWorksArticleMessage.getWorksArticlePicsMin());
            // Only that exact suffix is removed: "pic.jpg?imageView2/1/w/500/h/500" becomes
            // "pic.jpg", and a URL without the suffix is passed on unchanged.
            worksArticleData.setMedia_url(forwardWorksArticleMessage.getWorksArticlePicsMin().replace("?imageView2/1/w/500/h/500",""));
            allWorksDataList.add(worksArticleData);

            // The list and the bounds list each hold exactly one entry, built from this message
            // alone.
            WorksPicDetailActivity.LaunchForResult((Activity) context, "0", allWorksDataList,imgOptions,forwardWorksArticleMessage.getWorksId());
        } else if ("2".equals(forwardWorksArticleMessage.getWorksType())) {
            ArrayList<WorksArticleData> allWorksDataList = new ArrayList<>();
            WorksArticleData worksArticleData = new WorksArticleData();
            worksArticleData.setWorksId(forwardWorksArticleMessage.getWorksId());
            worksArticleData.setId(forwardWorksArticleMessage.getWorksArticleId());
            worksArticleData.setName(forwardWorksArticleMessage.getWorksArticleTitle());
            worksArticleData.setContent(forwardWorksArticleMessage.getWorksArticleTitle());
            worksArticleData.setMin_media_url(forwardWorksArticleMessage.getWorksArticlePicsMin());
            // The same small picture URL serves as both thumbnail and video cover, while the
            // playable URL comes from the separate media URL field.
            worksArticleData.setVideo_cover_pic(forwardWorksArticleMessage.getWorksArticlePicsMin());
            worksArticleData.setMedia_url(forwardWorksArticleMessage.getWorksArticleMediaUrl());
            allWorksDataList.add(worksArticleData);
            WorksVideoPlayActivity.Launch((Activity)context,"0",allWorksDataList,forwardWorksArticleMessage.getWorksId());
        }
        // Returning true for every works type tells the kit the click was consumed, even when no
        // branch matched.
        return true;
    }
    // 会话列表中显示的摘要
    @Override
    public Spannable getSummarySpannable(Context context, MyForwardWorksArticleMessage message) {
        // Every message of this type gets the same fixed summary text, whatever its content.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }
}
