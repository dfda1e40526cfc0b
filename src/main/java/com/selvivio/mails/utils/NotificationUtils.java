/*
 * Posts a high-priority local notification whose tap opens the app's launcher activity. On Android
 * 8+ the notification channel is created first; on older versions the builder gets the matching
 * priority and defaults instead.
 */
package com.selvivio.mails.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Local notifications for arriving chat pushes.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "selvivio_message";
    private static final String CHANNEL_NAME = "消息通知";

    private NotificationUtils() {
    }

    /**
     * Posts a notification with the title and text; tapping it opens the app's launcher screen.
     * Each call posts a new notification.
     */
    @SuppressWarnings("deprecation")
    public static void notification(Context context, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Creating a channel whose ID already exists keeps the existing one, so doing it on every
        // post is harmless; from Android 8 the channel's importance decides sound and heads-up
        // display.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, marked immutable where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, flags);

        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        // An icon ID of 0 means the app has none, and a small icon is required, so the platform
        // chat icon is used.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
        if (Build.VERSION.SDK_INT < 26) {
            builder.setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_HIGH);
        }
        // The ID is the clock masked to its low 31 bits, so it is never negative and each post
        // adds a notification unless two fall in the same millisecond.
        nm.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
    }
}
