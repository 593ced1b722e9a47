/*
 * Receives push SDK callbacks and routes each incoming push by its "type" field. onHandleCall
 * checks the intent's id and body and parses the body as JSON. A static timestamp shared by all
 * instances silences any push that arrives within one second of the previous one. Type 1 pushes go
 * through parseNotification and then to one of three places: the in-app callback, the top
 * activity's MessageFilter, or a shown notification. Type 2 pushes become a PushDialog that is
 * broadcast to PushDialogReceiver. Notification clicks with no action report the category as read
 * and then route through RouterFacade by the extra "action".
 */
package com.jalvotec.dkwg.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.common.util.JSONUtils;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.notification.NotificationHelper;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.entity.PushDialog;
import com.jalvotec.dkwg.fragment.PushMessageFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPushReceiver extends MessageReceiver {

    public static final String ACTION = "com.jalvotec.dkwg.PUSH_ACTION";
    public static final String KEY_PUSH = "push_key";
    public static final String TAG = "AppPushReceiver";
    /**
     * Holds the arrival time of the last parsed push and starts at 0, so the first push after the
     * process starts always keeps its sound, because |0 - now| is far above the interval.
     */
    private static long lastNotificationTime;
    private static final int NOTIFICATION_INTERVAL_MS = 1000;

    /**
     * Created once per receiver instance in the constructor and used only to show type 1
     * notifications.
     */
    private NotificationHelper notificationHelper;

    public AppPushReceiver() {
        notificationHelper = new NotificationHelper();
    }


    @Override
    public void onHandleCall(Context context, Intent intent) {//消息回调
        Log.i(TAG, "handle message");
        // The push is dropped when the intent, the message id or the body is missing or empty, and
        // no timestamp is updated.
        if (intent == null) {
            return;
        }

        String id = intent.getStringExtra("id");//messageid
        Log.i(TAG, "messageId:" + id);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String body = intent.getStringExtra("body");
        String taskId = intent.getStringExtra("task_id");
        String extData = intent.getStringExtra("extData");
        Log.i(TAG, "body: " + body);
        if (TextUtils.isEmpty(body)) {
            return;
        }

        Map<String, String> extra = null;
        // Stays 1 when sound and vibration are allowed and becomes 0 when the push falls inside
        // the throttle window.
        int flag = 1;
        JSONObject jsonBody = null;
        try {
            // parse push body
            jsonBody = new JSONObject(body);
            long now = System.currentTimeMillis();

            // The absolute difference also catches a clock that moved backwards. Example: last
            // push at 10,000 ms and now 10,400 ms gives a difference of 400 < 1000, so flag
            // becomes 0.
            if (Math.abs(lastNotificationTime - now) < NOTIFICATION_INTERVAL_MS) {
                Log.i(TAG, "no voice. ");
                flag = 0;
                // The key is written into the JSON before toMap, so it ends up in extra and
                // reaches parseNotification with the other fields.
                jsonBody.put("notification_channel", "download");
            } else {
                Log.i(TAG, "has voice. ");
            }
            Log.i(TAG, "now time: " + now + " mNotificationFlag time: " + lastNotificationTime);
            // The timestamp is updated on every parsed push, including silenced ones, so a steady
            // stream of pushes under one second apart stays silent after the first.
            lastNotificationTime = now;

            extra = JSONUtils.toMap(jsonBody);

        } catch (JSONException e) {
            Log.e(TAG, "body to Map error: ", e);
        }
        // extra stays null only when the body is not valid JSON, because the JSONException skips
        // toMap.
        if (extra == null) {
            return;
        }

        // two types: 1, notification; 2, message
        int pushType = 0;
        try {
            // parseType turns a missing or non-numeric "type" into 0, and 0 falls through to the
            // default branch.
            pushType = parseType(extra.get("type"));
        } catch (Throwable e) {
            Log.e(TAG, "Wrong message Type Define!" + e.getMessage());
            return;
        }

        // The do-not-disturb check comes before the switch, so both notifications and type 2
        // messages are dropped during the window.
        if (com.alibaba.sdk.android.push.impl.DoNotDisturbManager.getInstance().isInDoNotDisturbPeriod()) {
            // 免打扰时间段内不能收到任何通知
            Log.d(TAG, "[AMS]Push received in DoNotDisturb time window, ignored.");
        } else {
            // These two values are added after parsing, so they are passed to parseNotification
            // and parseMessage but are not part of the broadcast body.
            extra.put("task_id", taskId);
            extra.put("extData", extData);
            SecurityBoxService securityBoxService = SecurityBoxServiceFactory.getSecurityBoxService();
            switch (pushType) {
                case 1:
                    try {
                        // A null result skips every branch, so nothing is broadcast or shown.
                        com.alibaba.sdk.android.push.notification.NotificationData message = NotificationHelper.parseNotification(context, extra, securityBoxService.getAppKey(), id);//用于从cloudpush的消息体解析出notification数据的工具类
                        if (message != null) {
                            boolean isNotify = false;

                            // 如果应用在前台
                            if (!message.isShowInForeground()) {
                                // Only consulted when message.isShowInForeground() is false. Otherwise isNotify
                                // stays false and the notification path runs.
                                isNotify = com.alibaba.sdk.android.push.notification.AppForegroundChecker.isForeground(context);
                            }

                            if (isNotify) {
                                Log.i(TAG, "do not build notification when app in foreground");
                                onNotificationReceivedInApp(context, message.getTitle(), message.getContent(), message.getExtraMap(), message.getOpenType(), message.getOpenActivity(), message.getOpenUrl());
                            } else {
                                // The raw body is broadcast to the app's own package before the
                                // filter decision, so listeners get it whether the notification is
                                // then intercepted or shown.
                                Intent dialogIntent = new Intent(ACTION);
                                dialogIntent.setPackage("com.jalvotec.dkwg");
                                dialogIntent.putExtra(KEY_PUSH, intent.getStringExtra("body"));
                                context.sendBroadcast(dialogIntent);

                                // A true result means the top activity handled the push, so no
                                // system notification is built.
                                if (filterByActivity(context, message.getExtraMap())) {
                                    Log.v(TAG, "do not build notification when app refuse message");
                                    onNotificationReceivedInApp(
                                            context,
                                            message.getTitle(),
                                            message.getContent(),
                                            message.getExtraMap(),
                                            message.getOpenType(),
                                            message.getOpenActivity(),
                                            message.getOpenUrl());
                                } else {
                                    // A throttled push is still shown, but with sound and
                                    // vibration set to 0.
                                    if (flag == 0) {
                                        message.setSound(0);
                                        message.setVibrate(0);
                                    }
                                    notificationHelper.showNotification(context, message);
                                    onNotification(context, message.getTitle(), message.getContent(), message.getExtraMap());
                                }
                            }

                        }
                    } catch (RuntimeException e) {
                        // Parse or display failures are only logged here, and the break still
                        // runs.
                        Log.v(TAG, "Notify message error:", e);
                    }
                    break;
                case 2:
                    String appkey = securityBoxService.getAppKey();
                    try {
                        CPushMessage cPushMessage = NotificationHelper.parseMessage(extra, appkey, id);
                        if (cPushMessage != null) {
                            try {
                                // The device id return value is not used, and a failure in this
                                // call is logged without stopping onMessage.
                                securityBoxService.getMpsDeviceId();
                            } catch (Throwable t) {
                                Log.e(TAG, "ut log error", t);
                            }
                            onMessage(context, cPushMessage);
                        }
                    } catch (Throwable t) {
                        // ignored
                    }
                    break;
                default:
                    Log.v(TAG, "Wrong message Type Define!");
            }
        }
    }


    private boolean filterByActivity(Context context, Map<String, String> extra) {
        Activity activity = ActivityStack.getInstance().top();
        if (activity instanceof MessageFilter) {
            int[] supportedPushType = null;
            if (activity.getClass().isAnnotationPresent(PushType.class)) {
                PushType anno = activity.getClass().getAnnotation(PushType.class);
                supportedPushType = anno.value();
            }
            boolean filter = false;
            if (supportedPushType != null && supportedPushType.length > 0) {

                int typeFromAPNs = parseType(extra.get("pushType"));
                for (int pushType : supportedPushType) {
                    if (pushType == 0) {
                        filter = true;
                        break;
                    }
                    if (pushType == typeFromAPNs) {
                        filter = true;
                        break;
                    }
                }
            } else {
                filter = true;
            }

            if (filter) {
                return ((MessageFilter) activity).filter(context, extra);
            }
        }
        return false;

    }

    /**
     * 接收一条推送通知。
     *
     * @param context  上下文.
     * @param title    标题.
     * @param summary  内容.
     * @param extraMap 扩展内容.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Sends a broadcast with the bare action "AppPushReceiver" and no package or component
        // set.
        context.sendBroadcast(new Intent("AppPushReceiver"));
        Log.i(TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * 接收到推送通知但未展示（App在前台,或者当前页面拦截了消息）
     *
     * @param context      上下文
     * @param title        标题
     * @param summary      内容
     * @param extraMap     扩展内容
     * @param openType     跳转动作类型
     * @param openActivity 打开应用内页面
     * @param openUrl      打开网页地址
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(TAG,
                "onNotificationReceivedInApp ：  : " +
                        title + " : " +
                        summary + "  " +
                        extraMap + " : " +
                        openType + " : " +
                        openActivity + " : " +
                        openUrl);

    }

    /**
     * 推送通知被删除时的回调
     */

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    public void onMessage(Context context, CPushMessage message) {
        // Exceptions from building or broadcasting the dialog are logged, so one bad message does
        // not escape the receiver.
        try {
            sendPushDialog(context, message);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * 推送通知被打开时的回调
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 内容
     * @param extra   扩展内容
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extra) {
        Log.i(TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extra);

    }

    /**
     * Copies the message fields into a PushDialog, with delayed left unset here. The explicit
     * component means only PushDialogReceiver in this package receives the broadcast.
     */
    private void sendPushDialog(Context context, CPushMessage message) {
        PushDialog dialog = new PushDialog();
        dialog.messageId = message.getMessageId();
        dialog.appId = message.getAppId();
        dialog.content = message.getContent();
        dialog.title = message.getTitle();
        dialog.traceInfo = message.getTraceInfo();

        Intent intent = new Intent();
        intent.putExtra(PushDialogReceiver.EXTRA_ENTITY_KEY, dialog);
        intent.setAction(PushDialogReceiver.ACTION_DIALOG_MESSAGE);
        intent.setComponent(new ComponentName(context.getPackageName(), PushDialogReceiver.class.getName()));
        context.sendBroadcast(intent);
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // A null, unparseable or empty extras string ends the click handling with no read report
        // and no navigation.
        if (extraMap == null) {
            return;
        }

        JSONObject jsonExtra;
        try {
            jsonExtra = new JSONObject(extraMap);
        } catch (Exception e) {
            Log.e(TAG, "Parser Json error: ", e);
            return;
        }

        if (jsonExtra.length() == 0) {
            return;
        }

        jsonExtra.optInt("pushType");
        // optString returns "" for a missing key, so action is never null, and an empty action
        // falls through to openUri.
        String action = jsonExtra.optString("action");
        String category = jsonExtra.optString("category");

        // The read report needs both a non-empty category and a logged-in user.
        if (!TextUtils.isEmpty(category) && UserManager.getInstance().isLogin(context)) {
            reportRead(context, category);
        }

        if (action.equals("dkwg://subscribe")) {
            Intent intent = new Intent(context, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message_index", 1);
            RouterFacade.getInstance().openIntentWithStack(context, intent);
        } else if (action.equals("dkwg://all_message")) {
            Intent intent = new Intent(context, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message_index", 0);
            RouterFacade.getInstance().openIntentWithStack(context, intent);
        } else {
            RouterFacade.getInstance().openUri(context, action);
        }

    }

    /**
     * Sends a PUT that marks the category as read, with type "2" and the cached clear time for
     * that category ("" when none is stored). The null callback means the response is ignored.
     */
    private void reportRead(Context context, String category) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("category", category);
        params.put("clearTime", CacheUtils.getConfigString(context, PushMessageFragment.getClearTimeKey(category), ""));
        RequestProvider.getInstance().put(context.getApplicationContext(), params, "/api/user/isRead.do", null);
    }


    /**
     * Any parse failure, including a null input, returns 0. For example "2" gives 2, while "abc"
     * or null gives 0.
     */
    private static int parseType(String type) {
        int pushType = 0;
        try {
            pushType = Integer.parseInt(type);
        } catch (Exception e) {
        }
        return pushType;
    }

}
