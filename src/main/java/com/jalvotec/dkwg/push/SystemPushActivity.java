/*
 * Handles taps on system notifications delivered through the push SDK's popup activity. onCreate
 * starts MainActivity when the activity stack is empty. onSysNoticeOpened logs the extras, reports
 * the category as read for logged-in users, records the click with PushNotificationMsgDao and
 * routes by "action". Every path ends with finish().
 */
package com.jalvotec.dkwg.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.jalvotec.dkwg.account.PushNotificationMsgDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.fragment.PushMessageFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemPushActivity extends AndroidPopupActivity {


    private static final String TAG = "SystemPushActivity";
    private PushNotificationMsgDao actionRecorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The top activity is read before super.onCreate. A null top means no app screen is on the
        // stack, so MainActivity is started.
        Activity top = ActivityStack.getInstance().top();
        super.onCreate(savedInstanceState);
        if (top == null) {
            Intent launchIntent = new Intent(this, MainActivity.class);
            startActivity(launchIntent);
        }
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            //获取标题内容
            AppLog.error(TAG, title);
            //获取摘要内容
            AppLog.error(TAG, summary);
            //获取额外内容
            for (String key : extraMap.keySet()) {
                AppLog.error(TAG, "key=" + key + ",value=" + extraMap.get(key));
            }

            // An empty extras map ends the activity right away, with no read report, record or
            // navigation.
            JSONObject extraJson = new JSONObject(extraMap);
            AppLog.error(TAG, "extraJson=" + extraJson.toString());

            if (extraJson.length() == 0) {
                finish();
                return;
            }

            // A missing "push_type" defaults to "0". The value must be an integer string, because
            // it goes through Integer.parseInt before it is recorded.
            String pushType = extraJson.optString("push_type", "0");
            String action = extraJson.optString("action");
            String category = extraJson.optString("category");

            // The read report needs both a non-empty category and a logged-in user. It is sent
            // before the click is recorded.
            if (!TextUtils.isEmpty(category) && UserManager.getInstance().isLogin(this)) {
                reportRead(this, category);
            }

            // The DAO is created lazily, on the first notification this instance opens.
            if (actionRecorder == null) {
                actionRecorder = new PushNotificationMsgDao(SystemPushActivity.this);
            }
            //记录一条点击的消息
            actionRecorder.addReadMsg(action, Integer.parseInt(pushType));

            if (action == null) {
                finish();
                return;
            }

            // optString gives "" for a missing action, so an empty action reaches openUri. The two
            // known schemes open MessageActivity on tab 1 or tab 0.
            if (action.equals("dkwg://subscribe")) {
                Intent intent = new Intent(this, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("message_index", 1);
                RouterFacade.getInstance().openIntentWithStack(this, intent);
            } else if (action.equals("dkwg://all_message")) {
                Intent intent = new Intent(this, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("message_index", 0);
                RouterFacade.getInstance().openIntentWithStack(this, intent);
            } else {
                RouterFacade.getInstance().openUri(this, action);
            }
        }

        // Runs even when extraMap is null, so this activity never stays on screen.
        finish();
    }


    /**
     * Sends the same read-report PUT as AppPushReceiver: type "2", the category and its cached
     * clear time, with no callback.
     */
    private void reportRead(Context context, String category) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("category", category);
        params.put("clearTime", CacheUtils.getConfigString(context, PushMessageFragment.getClearTimeKey(category), ""));
        RequestProvider.getInstance().put(context.getApplicationContext(), params, "/api/user/isRead.do", null);
    }
}
