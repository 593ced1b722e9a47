/*
 * Decides when a PushDialog from a type 2 push is shown. A dialog broadcast arrives from
 * AppPushReceiver. When the app is in the foreground and the top activity is neither the splash
 * nor the guide screen, the dialog is launched at once. Otherwise ExpireCheckCallback asks the
 * server for a deadline and calls back into dispatchDialog. dispatchDialog either shows the dialog
 * or stores it in the "push_dialog_pool" SharedPreferences, keyed by messageId. An
 * activity-changed broadcast of type 2 drains that pool and dispatches each stored dialog again.
 */
package com.jalvotec.dkwg.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalvotec.dkwg.activity.GuideActivity;
import com.jalvotec.dkwg.activity.SplashActivity;
import com.jalvotec.dkwg.entity.PushDialog;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.ForegroundObserver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushDialogReceiver extends ForegroundObserver.ActivityChangedReceiver {

    static final boolean DEBUG_ENABLED = false;
    public static final String ACTION_DIALOG_MESSAGE = "com.jalvotec.dkwg.push.DIALOG_MESSAGE";
    public static final String EXTRA_ENTITY_KEY = "entity_key";

    private static final String TAG = "PushDialogReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A dialog broadcast is handled only when it carries both this action and the entity
        // extra.
        if (ACTION_DIALOG_MESSAGE.equals(action) && intent.hasExtra(EXTRA_ENTITY_KEY)) {
            PushDialog pushDialog = intent.getParcelableExtra(EXTRA_ENTITY_KEY);
            String top = getTopActivityClassName(context);
            // The immediate path skips the expiry check. The splash and guide screens are
            // excluded, so those dialogs take the checked path.
            if (isAppInForeground(context) && !SplashActivity.class.getName().equals(top) && !GuideActivity.class.getName().equals(top)) {
                launchDialogActivity(context, pushDialog);
            } else {
                checkExpireAndShow(context, pushDialog);
            }
        } else if ("com.jalvotec.dkwg.ACTIVITY_CHANGED".equals(action)) {
            // A missing type reads as -1. Only type 2 triggers the pool drain, and every other
            // value is ignored.
            int type = intent.getIntExtra("activity_changed_type", -1);
            switch (type) {

                case 2:
                    showPooledDialogs(context);
                    break;
            }
        }
    }

    private void checkExpireAndShow(Context context, PushDialog pushDialog) {
        try {
            // traceInfo is JSON whose "biz" field is itself a JSON string holding taskId. Example:
            // {"biz":"{\"taskId\":\"t1\"}"} sends messageId "t1".
            JSONObject traceinfo = new JSONObject(pushDialog.traceInfo);
            JSONObject biz = new JSONObject(traceinfo.getString("biz"));
            Map<String, String> params = new HashMap<>();
            params.put("messageId", biz.getString("taskId"));
            Context appContext = context.getApplicationContext();
            RequestProvider.getInstance().put(appContext, params, "/api/push/getMessageIsExpire.do", new ExpireCheckCallback(this, Long.class, pushDialog, context));
        } catch (Exception e) {
            // Any parse failure, including a null traceInfo or a missing key, uses the same
            // three-hour deadline as the callback's failure path.
            pushDialog.delayed = System.currentTimeMillis() + 3 * 60 * 60 * 1000;
            dispatchDialog(context, pushDialog);
        }
    }

    private void showPooledDialogs(Context context) {
        // Locks on this receiver instance. The pool is read and cleared before dispatching, and
        // SharedPreferences applies edits in order in memory. So a dialog that dispatchDialog
        // saves back to the pool survives the earlier clear.
        synchronized (this) {
            SharedPreferences pool = context.getSharedPreferences("push_dialog_pool", Context.MODE_PRIVATE);
            Map<String, ?> dialogsMap = pool.getAll();
            pool.edit().clear().apply();
            for (String key : dialogsMap.keySet()) {
                // The cast holds because saveToPool is the only writer shown for this file, and it
                // stores JSON strings.
                String str = (String) dialogsMap.get(key);
                PushDialog dialog = PushDialog.toPushDialog(str);
                dispatchDialog(context, dialog);
            }
        }
    }

    private void saveToPool(Context context, PushDialog entity) {
        if (entity == null) {
            return;
        }
        SharedPreferences pool = context.getSharedPreferences("push_dialog_pool", Context.MODE_PRIVATE);
        // Keying by messageId means a repeated message replaces the earlier pooled copy.
        pool.edit().putString(entity.messageId, entity.toJson()).apply();
    }

    final void dispatchDialog(Context context, PushDialog dialog) {
        if (dialog == null) {
            return;
        }
        // A delayed value of -1 means the dialog has no deadline. Otherwise the dialog is shown
        // only while delayed >= now. An expired dialog is neither shown nor pooled. Example:
        // delayed = now - 1 is dropped. When the app is not in the foreground, the dialog goes
        // back to the pool whatever its deadline.
        if (isAppInForeground(context) && !SplashActivity.class.getName().equals(getTopActivityClassName(context)) && !GuideActivity.class.getName().equals(getTopActivityClassName(context))) {
            if (dialog.delayed == -1) {
                launchDialogActivity(context, dialog);
            } else if (dialog.delayed >= System.currentTimeMillis()) {
                launchDialogActivity(context, dialog);
            }
        } else {
            saveToPool(context, dialog);
        }
    }

    private void launchDialogActivity(Context context, PushDialog dialog) {
        Intent intent = new Intent();
        intent.setAction(ShowPushDialogActivity.ACTION);
        intent.putExtra(ShowPushDialogActivity.KEY_TITLE, dialog.title);
        intent.putExtra(ShowPushDialogActivity.KEY_CONTENT, dialog.content);
        intent.setClass(context, ShowPushDialogActivity.class);
        // The new-task flag is needed because a receiver's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * On API 21 and above, looks for a process with foreground importance whose hidden
     * processState field, read by reflection, equals 2 and whose process name equals the package
     * name. On older APIs, compares the package of the top running task.
     */
    private boolean isAppInForeground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Android 5.0后获取前台任务的方式改变了
        if (Build.VERSION.SDK_INT >= 21) {
            Field processStateField;
            Integer state;
            try {
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                e.printStackTrace();
                processStateField = null;
            }
            // Every foreground-importance process is checked, and the method returns true at the
            // first one that matches.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo app : processes) {
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    state = null;
                    try {
                        state = processStateField.getInt(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (state != null && state == 2 && context.getPackageName().equals(app.processName)) {
                        return true;
                    }
                }
            }

        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                ComponentName topActivity = runningTasks.get(0).topActivity;
                if (topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns "" when there are no running tasks, so the splash and guide comparisons both fail
     * and do not block the dialog.
     */
    private String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return "";
        }
        return runningTasks.get(0).topActivity.getClassName();
    }
}
