/* Stand-in for the RongCloud IM SDK (not served by the registry): the message being quoted in the
   input bar. The next text sent from the bar becomes a ReferenceMessage quoting it. */
package io.rong.imkit.feature.reference;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

public class ReferenceManager {
    private static final ReferenceManager INSTANCE = new ReferenceManager();
    private UiMessage referenced;
    private ReferenceListener listener;

    /** The input bar, told when the quote is set or dropped. */
    public interface ReferenceListener {
        void onReferenceChanged(UiMessage referenced);
    }

    public static ReferenceManager getInstance() {
        return INSTANCE;
    }

    public void setReferenceMessage(Context context, UiMessage message) {
        referenced = message;
        if (listener != null) {
            listener.onReferenceChanged(message);
        }
    }

    /** Drops the quote. */
    public void hideReferenceView() {
        referenced = null;
        if (listener != null) {
            listener.onReferenceChanged(null);
        }
    }

    /** The quoted message, or null. */
    public UiMessage getUiMessage() {
        return referenced;
    }

    public void setReferenceListener(ReferenceListener listener) {
        this.listener = listener;
    }
}
