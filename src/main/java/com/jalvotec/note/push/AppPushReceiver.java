/*
 * Receives push messages from the push SDK and sorts them by the "type" field of the JSON body.
 * Type 1 notifications are dropped during do-not-disturb, shown only as an in-app callback when
 * the app is in the foreground or pushes are turned off, shown at once when push_type is "2", and
 * otherwise queued in a static list whose flush is scheduled 2 seconds later on the main thread.
 * Type 2 pass-through messages become PushDialog objects and are broadcast to PushDialogReceiver.
 * A click on a notification with no SDK action reads push_type and action from the extras, hands
 * the action to a background task, and opens the matching screen through ActionRouter.
 */
package com.jalvotec.note.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.common.util.JSONUtils;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.MessageActivity;
import com.jalvotec.note.activity.setting.MessageSettingActivity;
import com.jalvotec.note.data.PushRecordStore;
import com.jalvotec.note.entity.PushDialog;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.StringUtil2;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收服务, 继承于MessageReceiver。 
 * onMessage：用来接收透传消息。
 * onNotification：用来接收通知消息。 
 * onNotificationClickedWithNoAction：无Action的通知点击回调。 
 * onNotificationOpened：Action为"Open"的通知点击回调。 
 * onNotificationReceivedInApp：通知到达在前台回调。
 * 
 */
public class AppPushReceiver extends MessageReceiver {

	// 日志TAG
	public static final String LOG_TAG = "receiver";
	
	/**
	 * Used only for push_type "2" notifications, which are shown without batching.
	 */
	com.alibaba.sdk.android.push.notification.NotificationHelper notificationHelper = new com.alibaba.sdk.android.push.notification.NotificationHelper();
	
	/**
	 * Bound to the main looper, so the delayed batch task runs on the main thread whatever thread
	 * handles the push.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	// 批量处理的相关参数
	static LinkedList<com.alibaba.sdk.android.push.notification.NotificationData> pendingPushes = new LinkedList<com.alibaba.sdk.android.push.notification.NotificationData>();
	/**
	 * Set to true when a batch flush is scheduled; while it stays true, new notifications only
	 * join pendingPushes and schedule nothing.
	 */
	static AtomicBoolean delayPending = new AtomicBoolean(false);
    /**
     * Each receiver instance has its own pool; both async helpers recreate it if it is null.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * Created on first use in shouldShowNotification.
	 */
	PushRecordStore pushStore;

	/**
	 * 推送消息自定义处理，解析消息后按消息类型分发
	 */
	@Override
	public void onHandleCall(Context context, Intent intent) {

		// Any Throwable from parsing or dispatch is logged here and never reaches the SDK.
		try {
			LogUtil.b(LOG_TAG, "handle message");
			String messageId = intent.getStringExtra("id");
			LogUtil.b(LOG_TAG, "messageId:" + messageId);
			// Messages without an "id" extra are dropped before the body is read.
			if (StringUtil.isEmpty(messageId)) {
				LogUtil.c(LOG_TAG, "Null messageId!");
				return;
			}
			String jsonBody = intent.getStringExtra("body");
			String appKey;
			String taskId = intent.getStringExtra("task_id");
			String extInfo = intent.getStringExtra("extData");

			LogUtil.d(LOG_TAG, "[AMS]msg receive:" + jsonBody);
			if (StringUtil.isEmpty(jsonBody)) {
				LogUtil.c(LOG_TAG, "json body is Empty!");
				return;
			}
			// If the body is not valid JSON, msg stays null; msg.get then throws inside the next
			// try and the message is dropped as a wrong type.
			Map<String, String> msg = null;
			try {
				JSONObject jo = new JSONObject(jsonBody);
				msg = JSONUtils.toMap(jo);
			} catch (JSONException e) {
			}

			int type;
			try {
				// "type" must be a decimal string: "1" selects notification handling, "2"
				// pass-through handling, and a missing value throws NumberFormatException, which
				// returns early.
				type = Integer.parseInt(msg.get("type"));
			} catch (Throwable t) {
				String desc = "Wrong message Type Define!" + t.getMessage();
				LogUtil.c(LOG_TAG, desc);
				return;
			}
			
			// The do-not-disturb check comes after type parsing and before any dispatch, so both
			// message types are dropped inside the window.
			boolean inDND = com.alibaba.sdk.android.push.impl.DoNotDisturbManager.getInstance().isInDoNotDisturbPeriod();
			if (inDND) {
				LogUtil.b(LOG_TAG, "[AMS]Push received in DoNotDisturb time window, ignored.");
				return;
			}
			
			// These two extras are written into the parsed map and replace any keys of the same
			// name from the body.
			msg.put("task_id", taskId);
			msg.put("extData", extInfo);
			
			SecurityBoxService sb = SecurityBoxServiceFactory.getSecurityBoxService();
			switch (type) {
			case 1: // 通知消息
				try {
					com.alibaba.sdk.android.push.notification.NotificationData message;
					message = com.alibaba.sdk.android.push.notification.NotificationHelper.parseNotification(context, msg,
							sb.getAppKey(), messageId);
					if (message != null) {
						// In the foreground, a message not marked show-in-foreground produces no
						// system notification, only the in-app callback.
						if(!message.isShowInForeground() && com.alibaba.sdk.android.push.notification.AppForegroundChecker.isForeground(context)){
							LogUtil.d(LOG_TAG, "do not build notification when app in foreground");
							//通知到达在前台回调
							onNotificationReceivedInApp(context, message.getTitle(), message.getContent(),
									message.getExtraMap(), message.getOpenType(), message.getOpenActivity(),
									message.getOpenUrl());
							return;
						}
						
						// When pushes are turned off, the message takes the same in-app-only path;
						// the check may also save the message action in the background first.
						if(!shouldShowNotification(context, message.getExtraMap())){
							Log.v("MPS:MessageReceiver", "do not build notification when app refuse message");
							
							//通知到达在前台回调
							onNotificationReceivedInApp(context, message.getTitle(), message.getContent(),
									message.getExtraMap(), message.getOpenType(), message.getOpenActivity(),
									message.getOpenUrl());
							return;
						}
						
						PushRegistrar.a(context, (String) message.getExtraMap().get("push_type"));
						// push_type "2" is shown and reported at once; every other value goes
						// through the 2-second batch.
						if ("2".equals((String) message.getExtraMap().get("push_type"))) {
							notificationHelper.showNotification(context, message);

							onNotification(context, message.getTitle(), message.getContent(), message.getExtraMap());
						} else {
							// 加入消息缓冲区
							pendingPushes.add(message);
							// 开始延时加载
							if(!delayPending.get()){
								// Only the first notification of a batch posts a DelayedPushTask
								// 2000 ms later; later arrivals in that window just wait in
								// pendingPushes.
								delayPending.set(true);
								mainHandler.postDelayed(new DelayedPushTask(this, context), 2000);
							}
						}
					}
				} catch (RuntimeException re){
					// Runtime errors while parsing or showing a notification are logged and the
					// message is dropped.
					Log.v("MPS:MessageReceiver", "Notify message error:", re);
				}

				break;
			case 2: // 透传消息
				appKey = sb.getAppKey();
				try {
					CPushMessage message = com.alibaba.sdk.android.push.notification.NotificationHelper.parseMessage(msg, appKey,
							messageId);
					if (message != null) {
						try {
							sb.getMpsDeviceId();
						} catch (Throwable t) {
							LogUtil.c("receiver", "ut log error", t);
						}
						// A pass-through message goes straight to onMessage, which turns it into a
						// dialog broadcast; failures in this branch are silently ignored.
						onMessage(context, message);
					}

				} catch (Throwable t) {
				}
				break;
			default:
				String desc = "Wrong message Type Define!";
				// Unknown type numbers are only logged.
				Log.v("MPS:MessageReceiver", desc);
				break;
			}

		} catch (Throwable t) {
			Log.v("MPS:MessageReceiver", "onHandleCallException", t);
		}
	}
	
	/**
	 * Returns only the stored push-enabled setting. Separately, a non-null action with push_type
	 * "2" is saved in the background whether or not the result is true.
	 */
	private boolean shouldShowNotification(Context context, Map<String, String> msg){
		String type = msg.get("push_type");
		boolean red = MessageSettingActivity.PushSetting.getPushEnabled1(context);
		//只有打开推送才显示消息通知
        if(pushStore == null){
        	pushStore = new PushRecordStore(context);
        }
        
        try {
            String action = msg.get("action");
            if (action != null) {
                if ("2".equals(type) || "2".equals(type)) {
                    saveActionAsync(context, action, type);
                }
            }
        } catch (Exception e) {
        }
        return red;
	}
	
	/**
	 * This callback and the next two only log their arguments.
	 */
	@Override
	public void onNotification(Context context, String title, String summary, Map<String, String> extras) {
		Log.i(LOG_TAG, "收到一条推送通知 ： " + title);
	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
		Log.i(LOG_TAG, "onNotificationReceivedInApp ："+ "  : " + title + " : " + summary + "  " + extraMap + " : " +openType + " : " + openActivity + " : " + openUrl);
	}

	@Override
	public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		Log.i(LOG_TAG, "onNotificationOpened ： "+ " : " + title + " : " + summary+ " : " +extraMap);
	}
	
	/**
	 * 处理推送消息自定义消息的接收，不会出现在通知中。 可以用于获取推送消息内容
	 */
	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
		// Exceptions from building or sending the dialog broadcast are logged and discarded.
		try {
			showPushDialog(context, cPushMessage);
		} catch (Exception e){
			Log.i(LOG_TAG, e.toString());
		}

	}

	/**
	 * 处理推送通知的删除
	 */
	@Override
	public void onNotificationRemoved(Context context, String messageId) {
		Log.i(LOG_TAG, "onNotificationRemoved ： " + messageId);
	}

	/**
	 * Copies the message id, app id, content, title and trace info into a PushDialog, then sends
	 * it as an explicit broadcast to PushDialogReceiver in this package, so no other receiver gets
	 * it.
	 */
	private void showPushDialog(Context context, CPushMessage pushMessage){
		PushDialog pushDialog = new PushDialog();
		pushDialog.messageId = pushMessage.getMessageId();
		pushDialog.appId = pushMessage.getAppId();
		pushDialog.content = pushMessage.getContent();
		pushDialog.title = pushMessage.getTitle();
		pushDialog.traceInfo = pushMessage.getTraceInfo();


		Intent intent = new Intent();

		intent.putExtra(PushDialogReceiver.EXTRA_ENTITY_KEY, pushDialog);
		intent.setAction(PushDialogReceiver.ACTION_DIALOG_MESSAGE);
		intent.setComponent(new ComponentName(context.getPackageName(),
				PushDialogReceiver.class.getName()));
		context.sendBroadcast(intent);
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		// extraMap is the extras as a JSON string; a null or empty object causes no navigation.
		if (extraMap != null) {
			try {
				JSONObject json = new JSONObject(extraMap);
				if (json.length() == 0) {
					return;
				}
				//消息类型保持不变，不进行转换
				String type = json.optString("push_type");
				// optString returns "" for a missing key, so a missing action never reaches the
				// null check as null and ends in the blank-string branch.
				String schemeData = json.optString("action");
				// The action goes to the background task before routing, whichever branch follows.
				handleActionAsync(context, schemeData, type);

				//1、跳转更多消息页面;
				if (schemeData != null) {
					if ( schemeData.equals("dkwg://subscribe"))
					{
						Intent intent = new Intent(context,MessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("message_index", 1);
						ActionRouter.a().a(context,intent);
					}
					else if ( schemeData.equals("dkwg://all_message"))
					{
						Intent intent = new Intent(context,MessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("message_index", 0);
						ActionRouter.a().a(context,intent);
					}
					else if (schemeData.trim().length() == 0) {
						return;
					}
					else if(!schemeData.contains("trade"))
					{
						// For any action without "trade", ActionRouter builds an Intent, and a
						// title is added when push_type, as a string key such as "4", has an entry
						// in titlesByType.
						Intent intent  = ActionRouter.a().b(context,  schemeData);
						String titleText = null;
						if (type != null && PushTitles.titlesByType.containsKey(type)) {
							titleText = PushTitles.titlesByType.get(type);
						}
						if (intent != null) {
							if (titleText != null && !titleText.isEmpty()) {
								intent.putExtra("title", titleText);
							}
							ActionRouter.a().a(context, intent);
						}
					}
					else
					{
						// Actions containing "trade" are handed to ActionRouter as the raw string.
						ActionRouter.a().a(context, schemeData);
					}
				}

			} catch (JSONException e1) {
				// Malformed extras JSON is printed and causes no navigation.
				e1.printStackTrace();
			}
		}
	}


	/**
	 * 异步处理通知中的动作
	 * @param context
	 * @param action
	 * @param type
	 */
	private void handleActionAsync(final Context context, final String action, final String type) {
        // Recreated here when null, so the pool can be used after it was cleared.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if(StringUtil2.f(action))
            return;
        
        executor.execute(new HandleActionTask(this, context, action, type));
    }

    /**
     * Returns 0 for null or non-numeric text: "7" gives 7, "x" gives 0.
     */
    final int parseIntSafe(String val){
        try {
            return Integer.parseInt(val);
        } catch (Exception e){}
        return 0;
    }
	
	
	/**
	 * 异步保存通知中的动作
	 * @param context
	 * @param action
	 * @param type
	 */
	private  void saveActionAsync(final Context context, String action, final String type) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        
        if(StringUtil2.f(action))
            return;
        
        executor.execute(  new SaveActionTask(this, context, action, type) );
    }


	/**
	 * Holds titlesByType, keyed by the push_type text read from notification extras and used by
	 * both click handlers.
	 */
	public static class PushTitles {

		public final static Map<String, String> titlesByType = new SettingContract();
		private final static int TYPE_1 = 1;
		private final static int TYPE_2 = 2;
		private final static int TYPE_4 = 4;
		private final static int TYPE_5 = 5;
		private final static int TYPE_6 = 6;
		private final static int TYPE_7 = 7;
		private final static int TYPE_8 = 8;
	}
	 
	

}
