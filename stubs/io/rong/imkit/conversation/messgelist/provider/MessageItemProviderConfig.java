/* Stand-in for the RongCloud IM SDK (not served by the registry): how the list draws a provider's
   rows. */
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Whether a summary (e.g. the quote banner) starts with the sender's name. */
    public boolean showSummaryWithName = true;
    /** Whether the content sits in a bubble; off for content that draws its own card. */
    public boolean showContentBubble = true;
}
