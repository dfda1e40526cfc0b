/* Stand-in for the RongCloud IM SDK (not served by the registry): an entry of the menu shown on a
   long press on a message. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

public class MessageItemLongClickAction {
    private final String title;
    private final MessageItemLongClickListener listener;

    public interface MessageItemLongClickListener {
        /** Returns true when handled. */
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    private MessageItemLongClickAction(String title, MessageItemLongClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public MessageItemLongClickListener getListener() {
        return listener;
    }

    public static class Builder {
        private String title;
        private MessageItemLongClickListener listener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(title, listener);
        }
    }
}
