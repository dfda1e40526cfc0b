package com.selvivio.mails.rong.im.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.fragment.Conversation.ConversationSaFragment;
import com.selvivio.mails.ui.widget.MessageLongClickPopupWindow;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * The app's text bubble, used in place of the kit's TextMessageItemProvider. Links and phone
 * numbers are tappable, and a long press on the text opens the app's message menu (copy, forward,
 * quote, multi-select, delete, recall) of the hosting chat screen.
 */
public class MyTextMessageItemProvider extends BaseMessageItemProvider<TextMessage> {

    /** The text menu of MessageLongClickPopupWindow. */
    private static final int MESSAGE_TYPE_TEXT = 1;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated unattached; the adapter attaches the row.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_text, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final TextMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView textView = holder.getView(R.id.tv_chat_message_text);
        // Null content is shown as empty text.
        textView.setText(message.getContent() == null ? "" : message.getContent());
        // The links make the text take its own touches: a tap beside a link goes on to the row
        // (selection in multi-select mode), and a long press opens the app's menu, else the row's.
        // Set on every bind, so a recycled row always acts on the message it now shows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the row's own click listener, if the list set one.
                holder.getConvertView().performClick();
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If the app's menu is not shown, the long press falls to the row. The returned
                // value tells the text view whether the press was consumed.
                return showMessageMenu(v, uiMessage.getMessage()) || holder.getConvertView().performLongClick();
            }
        });
    }

    /**
     * Shows the app's menu when the row is in a chat screen that hosts a ConversationSaFragment;
     * elsewhere the long press is left to the list.
     */
    private boolean showMessageMenu(View anchor, Message message) {
        Context context = anchor.getContext();
        // A view context that only wraps the activity fails this check, and the row gets the long
        // press.
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        ConversationSaFragment conversationFragment = null;
        // Only the activity's top-level fragments are searched, and the first
        // ConversationSaFragment found is used.
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationSaFragment) {
                conversationFragment = (ConversationSaFragment) fragment;
                break;
            }
        }
        if (conversationFragment == null) {
            return false;
        }
        // The target id and conversation type come from the message, not from the screen.
        MessageLongClickPopupWindow.getInstance().showMessageLongClickPopupWindow((Activity) context, conversationFragment,
                anchor, MESSAGE_TYPE_TEXT, message, message.getTargetId(), message.getConversationType());
        return true;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, TextMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A tap on the text itself is left to the links in it.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only TextMessage is drawn by this provider.
        return messageContent instanceof TextMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TextMessage message) {
        // The conversation list shows the text itself.
        return new SpannableString(message.getContent() == null ? "" : message.getContent());
    }
}
