/*
 * Posts a notification that opens the app's launcher activity when tapped, but only while the
 * static control flag is 1. The icon, title and text are looked up by resource name through
 * GetResource.
 */
package com.zalrilin.qile.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

/**
 * 推送内容：开启时在状态栏显示推送通知
 */
public class PushContent {

    private static final String TAG = "PushContent";
    private static final int NOTIFICATION_ID = 1;

    /**
     * 推送开关 1-开启（默认） 0-关闭，由 gamePushNotification 设置
     */
    public static int control = 1;

    public static void getPushContent(Context context) {
        LogUtil.i(TAG, "执行了getPushContent，control = " + control);
        // Any value other than 1, not just 0, suppresses the notification.
        if (control != 1) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(GetResource.getResourceDrawableID(context, "game_logo"))
                .setContentTitle(GetResource.getResourceString(context, "qile_push_title"))
                .setContentText(GetResource.getResourceString(context, "qile_push_content_twzw"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 1 means a new push replaces the previous one instead of stacking, and
        // auto-cancel removes it once tapped.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
