/* Stand-in for the RongCloud push library (not served by the registry): the app's receiver of push
   notifications. No push service runs here, so no broadcast ever reaches it; the callbacks are the
   app's to implement. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here. RongCloud's receiver dispatches broadcasts to the callbacks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** A notification arrived; return true when the app showed it itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** The user tapped a notification; return true when the app handled it. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** A vendor channel reported the result of an action. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
