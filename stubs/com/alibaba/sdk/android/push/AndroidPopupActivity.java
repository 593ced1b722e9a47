/*
 * Stand-in for com.alibaba.sdk.android.push.AndroidPopupActivity of the Alibaba Cloud push SDK
 * (not served): a plain stand-in written from the app's subclass.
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

/**
 * The activity a system notification opens: its intent's "title", "summary" and "extraMap" (JSON)
 * extras are handed to onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null || !intent.hasExtra("title")) {
            return;
        }
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), readExtraMap(intent));
    }

    /** The intent's "extraMap" extra (JSON) as a map; empty when it is missing or not JSON. */
    static Map<String, String> readExtraMap(Intent intent) {
        String extra = intent.getStringExtra("extraMap");
        if (extra != null) {
            try {
                return JSONUtils.toMap(new JSONObject(extra));
            } catch (JSONException e) {
                return new HashMap<>();
            }
        }
        return new HashMap<>();
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
