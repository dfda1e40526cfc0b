/* Stand-in for the RongCloud IM SDK (not served by the registry): the selection state of the
   conversation screen: the "more" (multi-select) mode and the chosen messages. */
package io.rong.imkit.conversation;

import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class MessageViewModel {
    private final Set<Integer> selected = new LinkedHashSet<>();
    private boolean moreAction;
    private Runnable onChanged;

    /** Enters multi-select mode with the given message chosen. */
    public void setMoreActionState(UiMessage message) {
        moreAction = true;
        selected.clear();
        if (message != null) {
            selected.add(message.getMessage().getMessageId());
        }
        changed();
    }

    /** Makes the given message the only chosen one. */
    public void setSignSelectedUiMessage(UiMessage message) {
        selected.clear();
        if (message != null) {
            selected.add(message.getMessage().getMessageId());
        }
        changed();
    }

    void quitMoreAction() {
        moreAction = false;
        selected.clear();
        changed();
    }

    boolean isMoreAction() {
        return moreAction;
    }

    boolean isSelected(UiMessage message) {
        return selected.contains(message.getMessage().getMessageId());
    }

    void toggle(UiMessage message) {
        int id = message.getMessage().getMessageId();
        if (!selected.remove(id)) {
            selected.add(id);
        }
        changed();
    }

    ArrayList<Integer> getSelectedIds() {
        return new ArrayList<>(selected);
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
