/*
 * Reports where an app stands among the first 20 running tasks: 1 when it owns the first task's
 * top activity, 2 when only a later task matches, and 0 otherwise.
 */
package com.jalvotec.dkwg.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class AppTaskChecker
{
  // 1：应用在前台；2：应用在后台任务中；0：未找到
  public static int getTaskPosition(Context context,String packageName)
  {
    int result = 0;
    List tasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(20);
    if (((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity.getPackageName().equals(packageName)) {
      result = 1;
    }else {

      // Scans from the start and stops at the first match or the end; for example, a match in the
      // third task sets 2 and ends the loop.
      Iterator iterator = tasks.iterator();
      do {
        if (!iterator.hasNext())
          break;

        if (((ActivityManager.RunningTaskInfo)iterator.next()).topActivity.getPackageName().equals(packageName))
          result = 2;
      }
      while (result == 0);
    }
    return result;
  }
}
