/* Stand-in for the RongCloud contact card module (not served by the registry): draws contact card
   messages; a tap goes to the app's click listener. */
package io.rong.contactcard.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.contactcard.IContactCardClickListener;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ContactMessageItemProvider extends BaseMessageItemProvider<ContactMessage> {
    private final IContactCardClickListener clickListener;

    public ContactMessageItemProvider(IContactCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The card is drawn as one plain text view holding the name and a label; the module's card
        // also shows the shared user's portrait.
        TextView card = new TextView(parent.getContext());
        card.setTextSize(16);
        return new ViewHolder(parent.getContext(), card);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ContactMessage message, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.getConvertView()).setText(message.getName() + "\n个人名片");
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ContactMessage message, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        if (clickListener == null) {
            return false;
        }
        clickListener.onContactCardClick(holder.getConvertView(), message);
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ContactMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, ContactMessage message) {
        return new SpannableString("[名片] " + message.getName());
    }
}
