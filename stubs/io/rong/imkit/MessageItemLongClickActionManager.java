/* Stand-in for the RongCloud IM SDK (not served by the registry): the entries of the long-press
   menu. An action with the title of one already added replaces it, so a screen that adds its
   action each time it is built keeps one entry. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static MessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        for (int i = 0; i < actions.size(); i++) {
            String title = actions.get(i).getTitle();
            if (title != null && title.equals(action.getTitle())) {
                actions.set(i, action);
                return;
            }
        }
        actions.add(action);
    }

    public synchronized List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return new ArrayList<>(actions);
    }
}
