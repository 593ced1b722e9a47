/*
 * Opens a system notification delivered through the push SDK's MiPushSystemNotificationActivity
 * base class; the open callback only logs the title, content and extras under AppPushReceiver's
 * log tag and does no navigation.
 */
package com.jalvotec.note.push;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;

import java.util.Map;

public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {

	static final String TAG = "XiaoMiPushActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onMiPushSysNoticeOpened(String title, String summary,  Map<String, String> extMap){
        Log.d(AppPushReceiver.LOG_TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: "
                + summary + ", extMap: " + extMap);
	}

}
