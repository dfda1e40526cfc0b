/* Stand-in for the RongCloud IM SDK (not served by the registry): entry to the kit's settings. */
package io.rong.imkit.config;

public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION;
    }
}
