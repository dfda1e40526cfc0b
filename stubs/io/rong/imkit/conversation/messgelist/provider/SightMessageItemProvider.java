/* Stand-in for the RongCloud IM SDK (not served by the registry): draws short video messages as a
   play label with the duration; a tap opens the video in the device's player. */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.common.RLog;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

import java.util.List;
import java.util.Locale;

public class SightMessageItemProvider extends BaseMessageItemProvider<SightMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(16);
        return new ViewHolder(parent.getContext(), text);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SightMessage message, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        int seconds = message.getDuration();
        ((TextView) holder.getConvertView()).setText(String.format(Locale.US, "\u25B6 [小视频] %d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SightMessage message, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        if (message.getLocalPath() == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(message.getLocalPath(), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            holder.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            RLog.e("SightMessageItemProvider", "cannot play " + message.getLocalPath() + ": " + e.getMessage());
        }
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SightMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, SightMessage message) {
        return new SpannableString("[小视频]");
    }
}
