/* Stand-in for the RongCloud push library (not served by the registry): a push notification's
   fields. */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String senderId;
    private final String senderName;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String senderId, String senderName, String pushTitle, String pushContent) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
