package com.jalvotec.note.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.action.ActivityRegistry;
import com.jalvotec.note.activity.MainActivity;
import com.jalvotec.note.activity.MessageActivity;
import com.jalvotec.note.data.PushRecordStore;
import com.jalvotec.note.util.LogUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 通知点击后打开的页面。
 * <br>
 * SDK会将通知内容通过 onSysNoticeOpened 回调到该页面，
 * 之后根据内容处理跳转并结束当前页面。
 */
public class SystemPushActivity extends AndroidPopupActivity {
    private static final String TAG = "SystemPushActivity";
    private PushRecordStore pushStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The registry is read before super.onCreate, so it reflects the Activity state before
        // this one was created.
        Activity defaultActivity = ActivityRegistry.a().c();
        super.onCreate(savedInstanceState);
        if(defaultActivity == null){
			Intent i = new Intent(this, MainActivity.class);
        	startActivity(i);
		}

    }
    
    /**
     * 系统消息（通知）被打开的回调
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
    	if(extMap != null){

    		LogUtil.c(TAG, title);
    		LogUtil.c(TAG, summary);

    		Set<String> keys = extMap.keySet();
    		for (String k : keys){
    			LogUtil.c(TAG, "key="+k+",value="+extMap.get(k));
    		}

    		JSONObject extraJson = new JSONObject(extMap);


    		LogUtil.c(TAG, "extraJson="+extraJson.toString());
    		// Empty extras finish without storing or routing anything.
    		if (extraJson.length() == 0) {
    			finish();
    			return;
    		}

    		String type = extraJson.optString("push_type");
    		// optString gives "" for a missing action, so the null check below always passes and a
    		// missing action ends in the blank branch.
    		String schemeData = extraJson.optString("action");


    		if(pushStore == null){
    			pushStore = new PushRecordStore(this);
    		}
    		// push_type is recorded only when it is a decimal integer string. optString gives "" when the key is
    		// missing.
    		try {
    			pushStore.b(schemeData, Integer.parseInt(type));
    		} catch (NumberFormatException e) {
    			LogUtil.c(TAG, "invalid push_type=" + type);
    		}

			if (schemeData != null) {
				if ( schemeData.equals("dkwg://subscribe"))
				{
					Intent intent = new Intent(this,MessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("message_index", 1);
					ActionRouter.a().a(this,intent);
				}else if ( schemeData.equals("dkwg://all_message"))
				{
					Intent intent = new Intent(this,MessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("message_index", 0);
					ActionRouter.a().a(this,intent);
				}
				else if (schemeData.trim().length() == 0) {
					finish();
					return;
				}
				else if(!schemeData.contains("trade"))
				{
					Intent intent  = ActionRouter.a().b(this,  schemeData);
					String titleText = null;
					// The title lookup uses the same push_type text as the key, for example "4".
					if (type != null && AppPushReceiver.PushTitles.titlesByType.containsKey(type)) {
						titleText = AppPushReceiver.PushTitles.titlesByType.get(type);
					}
					if (intent != null) {
						if (titleText != null && !titleText.isEmpty()) {
							intent.putExtra("title", titleText);
						}
						ActionRouter.a().a(this, intent);
					}
				}
				else
				{
					ActionRouter.a().a(this, schemeData);
				}
			}
    	}
    	// Reached after every routing branch and when extMap is null, so this Activity never stays
    	// open.
    	finish();
    }

}
