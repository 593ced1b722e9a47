/*
 * Reloads remote configuration when the app comes back to the foreground after having been in the
 * background. The receiver listens for custom activity broadcasts. A STOP while no process of this
 * app is on top sets needsRefresh. The next RESUME starts AppConfigLoader with a
 * ConfigLoadCallback and clears the flag. needsRefresh starts true, so the first RESUME after
 * construction also loads. Senders must use the exact action strings registered in
 * registerDefaultActions.
 */
package com.jalvotec.note.init;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class InitReceiver extends BroadcastReceiver {

    private static final String TAG = "InitReceiver";
    private Context appContext;
    private boolean needsRefresh = true; // 是否需要刷新远程配置

    /**
     * The stored context is used only by registerActions to register this receiver.
     */
    public InitReceiver(Context context) {
        this.appContext = context;
    }

    /**
     * Builds one IntentFilter from every given action and registers this receiver through
     * appContext.
     */
    public void registerActions(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        appContext.registerReceiver(this, filter);
    }

    public void registerDefaultActions() {
        registerActions(
                "com.jalvotec.note.APP_ACTIVITY_STOP",
                "com.jalvotec.note.APP_ACTIVITY_PAUSE",
                "com.jalvotec.note.APP_ACTIVITY_RESUME"
        );
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A STOP alone does not prove the app left, since another of its own activities may take
        // over. The flag is set only when the foreground check finds none of this app's processes
        // on top.
        if ("com.jalvotec.note.APP_ACTIVITY_STOP".equals(action)) {
            if (!isAppInForeground(context)) {// 切换到了其他app。当前app退到了后台

                needsRefresh = true;
            }
        } else if ("com.jalvotec.note.APP_ACTIVITY_PAUSE".equals(action)) {
            // 暂不处理

        } else if ("com.jalvotec.note.APP_ACTIVITY_RESUME".equals(action)) {
            // 重新回到前台，需要时刷新远程配置

            if (needsRefresh) {
                // Loads with the application context rather than the context the broadcast arrived
                // with. ConfigLoadCallback receives this receiver.
                AppConfigLoader.getInstance().load(context.getApplicationContext(),
                        new ConfigLoadCallback(this));
            }

            // Cleared after every RESUME, whether or not a load started. Later resumes therefore
            // skip loading until another STOP arrives while the app is in the background.
            needsRefresh = false;
        }
    }

    /**
     * 自己app是否在最前、正在显示的，但有可能activity已销毁
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));

        // From API 21 on, a process counts only when all three checks pass: importance is
        // IMPORTANCE_FOREGROUND, the reflected processState equals 2, and processName equals the
        // package name. Below API 21, the top activity of the most recent task is compared with
        // the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Field processStateField = null;
            try {
                // If the lookup fails, the field stays null. getInt below then throws, the
                // exception is caught, state stays null, and no process matches.
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getRunningAppProcesses can return null. A null list falls through to false.
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList != null) {
                for (ActivityManager.RunningAppProcessInfo app : appList) {
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                        Integer state = null;
                        try {
                            state = processStateField.getInt(app);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //PROCESS_STATE_TOP = 2;
                        if (state != null && state == 2) {
                            String packageName = context.getPackageName();// 包名、进程名一般一致
                            if (packageName.equals(app.processName)) {

                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            // Requests only the single most recent task. An empty list returns false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (!runningTaskInfos.isEmpty()) {
                ActivityManager.RunningTaskInfo appTask = runningTaskInfos.get(0);
                if (appTask != null) {
                    if (runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName())) {

                        return true;
                    }
                }
            }
        }

        return false;
    }
}
