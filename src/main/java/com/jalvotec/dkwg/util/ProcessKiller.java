/*
 * Ends other processes found through the context's ActivityManager while sparing the calling
 * process. killOtherProcesses walks the running app processes, and killOtherServices walks the
 * running services and kills each hosting process; both skip myPid. Process.killProcess only takes
 * effect on processes the system lets the caller kill.
 */
package com.jalvotec.dkwg.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessKiller {

    public static void killOtherProcesses(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        int mPID = android.os.Process.myPid();
        for (int i = 0; i < procInfos.size(); i++) {
            int pid = procInfos.get(i).pid;
            if (pid == mPID) continue;
            android.os.Process.killProcess(pid);
        }
    }


    public static void killOtherServices(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE as the limit asks for every running service the call will report.
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);

        int mPID = android.os.Process.myPid();
        for (ActivityManager.RunningServiceInfo info : infos) {
            // Each kill is wrapped so a failure is printed and the loop moves on; services sharing
            // a process give the same pid more than once.
            try {
                int pid = info.pid;
                if (pid != mPID) {

                    android.os.Process.killProcess(pid);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
