/* Stand-in for the RongCloud IM SDK (not served by the registry): forwarding messages. The picker
   activity hands back the chosen conversations with setForwardMessageResult; the conversation
   screen then sends a copy of each chosen message (the "messageIds" of the picker's intent) to each
   of them. */
package io.rong.imkit.feature.forward;

import android.app.Activity;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ForwardManager {
    private static final String TARGET_IDS = "forward_target_ids";
    private static final String TYPES = "forward_types";
    private static final String MESSAGE_IDS = "messageIds";

    /** Returns the chosen conversations and the picker's message ids to the caller and closes the picker. */
    public static void setForwardMessageResult(Activity activity, List<Conversation> conversations) {
        String[] targetIds = new String[conversations.size()];
        int[] types = new int[conversations.size()];
        for (int i = 0; i < conversations.size(); i++) {
            targetIds[i] = conversations.get(i).getTargetId();
            types[i] = conversations.get(i).getConversationType().getValue();
        }
        Intent data = new Intent();
        data.putExtra(TARGET_IDS, targetIds);
        data.putExtra(TYPES, types);
        ArrayList<Integer> messageIds = activity.getIntent().getIntegerArrayListExtra(MESSAGE_IDS);
        data.putIntegerArrayListExtra(MESSAGE_IDS, messageIds == null ? new ArrayList<Integer>() : messageIds);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** Sends copies of the messages of the given conversation named in a picker result. */
    public static void forwardMessages(Conversation.ConversationType fromType, String fromTargetId, Intent result) {
        final String[] targetIds = result.getStringArrayExtra(TARGET_IDS);
        final int[] types = result.getIntArrayExtra(TYPES);
        final ArrayList<Integer> ids = result.getIntegerArrayListExtra(MESSAGE_IDS);
        if (targetIds == null || types == null || ids == null || ids.isEmpty()) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(fromType, fromTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message original = messages.get(i);
                            if (!ids.contains(original.getMessageId()) || original.getContent() == null) {
                                continue;
                            }
                            for (int t = 0; t < targetIds.length; t++) {
                                Message copy = Message.obtain(targetIds[t], Conversation.ConversationType.setValue(types[t]),
                                        original.getContent());
                                RongIMClient.getInstance().sendMessage(copy, null, null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
