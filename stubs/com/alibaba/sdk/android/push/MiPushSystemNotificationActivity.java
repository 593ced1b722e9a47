/*
 * Stand-in for com.alibaba.sdk.android.push.MiPushSystemNotificationActivity of the Alibaba Cloud
 * push SDK (not served): a plain stand-in written from the app's subclass. The activity a Xiaomi
 * system notification opens: its intent's "title", "summary" and "extraMap" (JSON) extras are
 * handed to onMiPushSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.common.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("title")) {
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        String extra = intent.getStringExtra("extraMap");
        if (extra != null) {
            try {
                extraMap = JSONUtils.toMap(new JSONObject(extra));
            } catch (JSONException e) {
                extraMap = new HashMap<>();
            }
        }
        onMiPushSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
