/*
 * Handles RongCloud push callbacks: an arriving notification is decoded with AppUtils.decode,
 * shown as a local notification and followed by a request to HMS to turn push on; a tap opens
 * SplashActivity; a vendor push state report drives the static needUpdate flag.
 */
package com.selvivio.mails.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.selvivio.mails.ui.activity.SplashActivity;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NotificationUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SelviVioMessageReceiver extends PushMessageReceiver {
    private Context context;
    /**
     * Static, so shared by all receiver instances; onThirdPartyPushState sets and clears it in the
     * same call, leaving it false whenever that method returns.
     */
    public static boolean needUpdate;
    /**
     * 收到融云推送通知时回调，显示本地通知并开启华为推送。
     *
     * @param context          上下文
     * @param pushType         消息类别
     * @param message          融云消息
     * @return true / false
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        this.context=context;
                Log.e("MessageReceiver", pushType+"onNotificationMessageArrived: 收到服务器推送"+message.getPushContent());

        //本地推送
        NotificationUtils.notification(context, AppUtils.decode(message.getSenderName()),AppUtils.decode( message.getPushContent()));


        // Push is requested on every arriving notification; the outcome is only logged in the
        // listener, and the method returns true without waiting for it.
        HmsMessaging.getInstance(context).turnOnPush()
        .addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.i("NotifyLog", "turnOnPush Complete");
                } else {
                    Log.e("NotifyLog", "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            }
        });

        return true;
    }

    /**
     * 通知在通知栏上被用户点击时会回调。
     *
     * @param context
     * @param pushType         消息类别
     * @param message          融云消息
     * @return true / false
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        this.context=context;
        message.getSenderId();
        message.getPushTitle();
        Intent intent = new Intent(context, SplashActivity.class);
        // The context handed to a push receiver is not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context; without it
        // startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 厂商推送状态的回调。
     *
     * @param pushType         消息类别
     * @param action           操作
     * @param resultCode       结果码
     */
    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
        // Only a HUAWEI state with result code 907135003 sets the flag; other vendors and codes
        // leave it unchanged.
        if (pushType.equals(PushType.HUAWEI) && resultCode == 907135003) {
           needUpdate=true;
        }
        if (needUpdate) {
        needUpdate=false;
        }

    }

}
