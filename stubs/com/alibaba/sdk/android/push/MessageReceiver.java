/*
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver of the Alibaba Cloud push SDK (not
 * served): a plain stand-in written from the app's receiver, which overrides onHandleCall.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/** Receives the push broadcasts and hands each to onHandleCall. */
public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onHandleCall(context, intent);
    }

    public void onHandleCall(Context context, Intent intent) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extra) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extra) {
    }
}
