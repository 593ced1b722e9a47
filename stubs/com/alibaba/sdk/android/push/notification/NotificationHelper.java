/*
 * Stand-in for the notification helper of the Alibaba Cloud push SDK (shipped under an
 * obfuscated name; not served): a plain stand-in written from the app's callers. It reads the
 * fields of a push body and shows a plain system notification.
 */
package com.alibaba.sdk.android.push.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.Map;

public class NotificationHelper {
    private static int nextId = 1;

    /** The notification a push body describes: "title", "summary", "open_type", "activity", "url". */
    public static NotificationData parseNotification(Context context, Map<String, String> body, String appKey,
            String messageId) {
        if (body == null) {
            return null;
        }
        NotificationData data = new NotificationData();
        data.setTitle(body.get("title"));
        data.setContent(body.get("summary"));
        data.setExtraMap(body);
        data.setOpenType(parseInt(body.get("open_type")));
        data.setOpenActivity(body.get("activity"));
        data.setOpenUrl(body.get("url"));
        return data;
    }

    /** The pass-through message a push body describes: "title" and "content". */
    public static CPushMessage parseMessage(Map<String, String> body, String appKey, String messageId) {
        if (body == null) {
            return null;
        }
        CPushMessage message = new CPushMessage();
        message.setMessageId(messageId);
        message.setAppId(appKey);
        message.setTitle(body.get("title"));
        message.setContent(body.get("content"));
        return message;
    }

    /** Posts the notification in the system tray. */
    public void showNotification(Context context, NotificationData data) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.getTitle())
                .setContentText(data.getContent())
                .setAutoCancel(true);
        int defaults = 0;
        if (data.getSound() != 0) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (data.getVibrate() != 0) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(nextId++, builder.build());
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
