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

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("title")) {
            return;
        }
        onMiPushSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                AndroidPopupActivity.readExtraMap(intent));
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
