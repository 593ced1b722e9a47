/*
 * Stand-in for com.alibaba.sdk.android.push.CloudPushService of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers; there is no push channel here: calls succeed at once and only the do-not-disturb window and the device id are kept.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

import com.alibaba.sdk.android.push.impl.DoNotDisturbManager;

import java.util.UUID;

/** The push service: registration, account, alias and tag binding, do-not-disturb. */
public class CloudPushService {
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    /** Notifications here are posted by NotificationHelper with the app's icon. */
    public void setNotificationSmallIcon(int iconId) {
    }

    /** Nothing is logged by this stand-in. */
    public void setLogLevel(int level) {
    }

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        callback.onSuccess("");
    }

    public void addAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        callback.onSuccess("");
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        callback.onSuccess("");
    }

    public void listTags(int target, CommonCallback callback) {
        callback.onSuccess("");
    }

    /** Keeps the daily window in which incoming pushes are dropped. */
    public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
        DoNotDisturbManager.getInstance().setWindow(startHour, startMinute, endHour, endMinute);
        callback.onSuccess("");
    }
}
