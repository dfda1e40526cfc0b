/* Stand-in for the RongCloud IM SDK (not served by the registry): draws every content no registered
   provider takes: images and GIFs as a picture, a quoted reply with its quote, a recall notice, and
   anything else by its summary text. */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;

import java.util.List;

public class DefaultMessageItemProvider extends BaseMessageItemProvider<MessageContent> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int max = (int) (180 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(max);
        image.setMaxHeight(max);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView text = new TextView(context);
        text.setTextSize(16);
        box.addView(image);
        box.addView(text);
        return new ViewHolder(context, box);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ViewGroup box = (ViewGroup) holder.getConvertView();
        ImageView image = (ImageView) box.getChildAt(0);
        TextView text = (TextView) box.getChildAt(1);
        Uri picture = null;
        if (content instanceof ImageMessage) {
            ImageMessage m = (ImageMessage) content;
            picture = m.getThumUri() != null ? m.getThumUri() : m.getLocalUri() != null ? m.getLocalUri() : m.getRemoteUri();
        } else if (content instanceof GIFMessage) {
            GIFMessage m = (GIFMessage) content;
            picture = m.getLocalUri() != null ? m.getLocalUri() : m.getRemoteUri();
        }
        image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
        if (picture != null && "file".equals(picture.getScheme())) {
            image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        } else {
            image.setImageURI(picture);
        }
        text.setVisibility(picture == null ? View.VISIBLE : View.GONE);
        text.setText(picture == null ? getSummarySpannable(holder.getContext(), content) : null);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        String text;
        if (content == null) {
            text = "[未知消息]";
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof GIFMessage) {
            text = "[动画表情]";
        } else if (content instanceof RecallNotificationMessage) {
            String operator = ((RecallNotificationMessage) content).getOperatorId();
            boolean mine = operator != null && operator.equals(RongIMClient.getInstance().getCurrentUserId());
            text = mine ? "你撤回了一条消息" : "对方撤回了一条消息";
        } else if (content instanceof ReferenceMessage) {
            ReferenceMessage reply = (ReferenceMessage) content;
            MessageContent quoted = reply.getReferenceContent();
            String quote = quoted == null ? "" : "\u300C" + RongConfigCenter.conversationConfig().getProvider(quoted)
                    .summaryOf(context, quoted) + "\u300D\n";
            text = quote + reply.getContent();
        } else if (content.getSearchableWord() != null && !content.getSearchableWord().isEmpty()) {
            text = content.getSearchableWord().get(0);
        } else {
            text = "[消息]";
        }
        return new SpannableString(text);
    }
}
