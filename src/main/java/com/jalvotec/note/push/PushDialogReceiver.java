/*
 * Decides when and whether to show a push pop-up. A dialog broadcast from AppPushReceiver is shown
 * at once when the app is in the foreground and neither the splash screen nor the guide screen is
 * on top. Otherwise its expiry is asked of the server through ExpireCallback; if the request
 * cannot be built, it gets a three-hour deadline. dispatchDialog stores dialogs that still cannot
 * be shown in the "push_dialog_pool" SharedPreferences file, keyed by message id, and an
 * app-resume broadcast drains that pool and dispatches each entry again.
 */
package com.jalvotec.note.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalvotec.note.activity.GuideActivity;
import com.jalvotec.note.activity.SplashActivity;
import com.jalvotec.note.entity.PushDialog;
import com.jalvotec.note.http.HttpClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 接收到推送消息后显示弹窗
 */
public class PushDialogReceiver extends BroadcastReceiver {

    /**
     * Sent by AppPushReceiver together with a PushDialog under EXTRA_ENTITY_KEY.
     */
    public static final String ACTION_DIALOG_MESSAGE = "com.jalvotec.dkwg.push.DIALOG_MESSAGE";
    public static final String EXTRA_ENTITY_KEY = "entity_key";

    private static final String TAG = "PushDialogReceiver";
    static final boolean DEBUG = false;
    
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Both the action and the entity extra are required; a dialog action without the extra
        // falls through to the resume comparison.
        if (ACTION_DIALOG_MESSAGE.equals(action)
                && intent.hasExtra(EXTRA_ENTITY_KEY)) {

                PushDialog extra = intent
                        .getParcelableExtra(PushDialogReceiver.EXTRA_ENTITY_KEY);
                String topActivityClassName = getTopActivityClassName(context);
                // In the foreground outside splash and guide, the dialog is shown at once and its
                // expiry is never checked.
                if (isAppInForeground(context)) {

                    if (!SplashActivity.class.getName().equals(
                            topActivityClassName)
                            && !GuideActivity.class.getName().equals(
                            topActivityClassName)) {
                        showDialogActivity(context, extra);
                    } else {
                        checkExpireAndShow(context, extra);
                    }
                } else {
                    checkExpireAndShow(context, extra);
                }

        } else if(action.equals("com.jalvotec.note.APP_ACTIVITY_RESUME")){
            // An app-resume broadcast shows or re-stores every dialog waiting in the pool.
            handlePendingDialogs(context);
        }
    }

    private void checkExpireAndShow(final Context context, final PushDialog dialog) {
        try {
            // traceInfo must be JSON whose "biz" string is itself JSON with a "taskId"; that id is
            // sent as messageId. Any parse error or missing key goes to the catch block.
            JSONObject jo = new JSONObject(dialog.traceInfo);
            JSONObject jbiz = new JSONObject(jo.getString("biz"));
            Map<String, String> params = new HashMap<>();
            params.put("messageId", jbiz.getString("taskId"));
            Context ctx = context.getApplicationContext();
            // The server answer is handled by ExpireCallback, which gets the dialog and the
            // original context.
            HttpClient.a().b(ctx, params, "/api/push/getMessageIsExpire.do", new ExpireCallback(this, Long.class, dialog, context));
        } catch (Exception e) {
        	// 3 * 60 * 60 * 1000 = 10,800,000 ms, so the dialog stays showable for three hours
        	// from now.
        	dialog.delayed = System.currentTimeMillis() + 3 * 60 * 60 * 1000;
        	dispatchDialog(context, dialog);
        }
    }
    
    
    /**
     * Synchronized on this receiver instance. The pool is read and then cleared before
     * dispatching, and any dialog that still cannot be shown is written back by dispatchDialog.
     */
    private void handlePendingDialogs(Context context){
        synchronized(this){
            final SharedPreferences sp 
                    = context.getSharedPreferences("push_dialog_pool", Context.MODE_PRIVATE);
            Map<String,?> all = sp.getAll();//拿出持久的消息
            sp.edit().clear().apply();
            Set<String> keys = all.keySet();
            for(String key : keys){
                // Each value is the JSON that saveToPool wrote with toJson.
                final PushDialog dialog = PushDialog.toPushDialog((String)all.get(key));
                dispatchDialog(context, dialog);
            }
        }
    }
    
    private void saveToPool(Context ctx, PushDialog dialog){
        if(dialog==null)
            return;
        final SharedPreferences sp 
                = ctx.getSharedPreferences("push_dialog_pool", Context.MODE_PRIVATE);
        // Keyed by messageId, so saving the same message again keeps only the latest copy.
        String key = dialog.messageId;
        sp.edit().putString(key, dialog.toJson()).apply();
    }

    final void dispatchDialog(Context ctx, PushDialog dialog){
    	if(dialog == null)
    		return;
        // In the background or on splash or guide, the dialog is stored rather than shown,
        // whatever its deadline.
        if(!isAppInForeground(ctx) || SplashActivity.class.getName().equals(
                getTopActivityClassName(ctx))|| GuideActivity.class.getName().equals(
                getTopActivityClassName(ctx))){
            saveToPool(ctx, dialog);
        }
        // else if not expire, show
        else {
            // A delayed value of -1 marks a dialog whose expiry was never checked, so it is shown.
            // Any other value is a deadline in milliseconds; once it has passed, the dialog is
            // dropped without being stored.
            if(dialog.delayed == -1)
            {//未检测过期，直接显示
                showDialogActivity(ctx, dialog);
            }
            else
            {
                if(dialog.delayed >= System.currentTimeMillis())
                {//消息未过期
                    showDialogActivity(ctx, dialog);
                }
            }
        }
    }
    
    private void showDialogActivity(Context context, PushDialog dialog){

        Intent intent = new Intent();

        intent.setAction(ShowPushDialogActivity.ACTION_PUSH_MESSAGE);
		intent.putExtra(ShowPushDialogActivity.EXTRA_TITLE, dialog.title);
		intent.putExtra(ShowPushDialogActivity.EXTRA_CONTENT, dialog.content);
        intent.setClass(context, ShowPushDialogActivity.class);
        // NEW_TASK is required because the context here is not an Activity; starting an Activity
        // from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    private boolean isAppInForeground(Context context) {
    	ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean result = false;
        // On API 21 and later, the app counts as foreground only when a process has foreground
        // importance, its hidden processState field read by reflection equals 2, and its name
        // equals this package name.
        if(Build.VERSION.SDK_INT >= 21){

            Field processStateField = null;
            try {
                processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (RunningAppProcessInfo app : processes) {

                if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Integer state = null;
                    try {
                        // If the field lookup failed, processStateField is null; getInt then
                        // throws, the exception is caught, state stays null and that process is
                        // skipped.
                        state = processStateField.getInt(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (state != null && state == 2 ) {
                        if (context.getPackageName().equals(app.processName)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }else {
        	// Before API 21, the app is in the foreground when the package of the top task's top
        	// activity equals this package.
        	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (topActivity.getPackageName().equals(context.getPackageName())) {
                    result = true;
                }
            }
        }
        return result;
    }

    private String getTopActivityClassName(Context ctx){
    	ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<RunningTaskInfo> rt = am.getRunningTasks(1);
        // Returns "" when no task is reported, which matches neither splash nor guide.
        if(rt.isEmpty())
            return "";
        else
            return rt.get(0).topActivity.getClassName();
    }

}
