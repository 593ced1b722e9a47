/*
 * Routes navigation requests to activities: openUri parses a string into a URI, asks each
 * registered UriHandler in list order whether it can handle it, and starts the intent of the first
 * match. Every launch path follows one rule. When the app is not in the foreground, the target is
 * started together with a parent intent so that back navigation lands inside the app; openIntent
 * instead puts MainActivity underneath when asked to. A non-Activity caller gets NEW_TASK and
 * CLEAR_TOP flags. The routes list is also the lock that serialises these calls, and whitelisted
 * dkwg hosts that no handler accepts send the user to UpgradeActivity.
 */
package com.jalvotec.dkwg.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.SplashActivity;
import com.jalvotec.dkwg.activity.UpgradeActivity;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ActionRouter implements Router {
  private static final boolean DEBUG = false;
  private static final String TAG = "ActionGroup";
  /**
   * Handlers are tried in insertion order and the first whose canHandle is true wins, so
   * registration order settles overlaps. The list is also the monitor held by every launch method.
   */
  private final List<RouteEntry> routes = new ArrayList<RouteEntry>();
  /**
   * Whitelisted hosts, loaded lazily by isKnownHost and kept for the router's lifetime.
   */
  private String[] hosts;

  ActionRouter() {
    registerRoutes();
  }

  private void registerRoutes() {
    // DkwgUriHandler is registered first, so it is asked before TradingAction about every URI.
    routes.add(new RouteEntry(new DkwgUriHandler(), 0x1));
    routes.add(new RouteEntry(new TradingAction(), 0x1));
  }

  @Override
  public void openIntent(Context ctx, Intent i, boolean launchMainActivityIfNeeded) {
    Intent[] intents;
    synchronized (routes) {
      if (launchMainActivityIfNeeded) {
        // When activities are already tracked, MainActivity is placed under the target so that
        // back leads to the main screen. With none tracked, the parent comes from
        // openIntentWithStack instead.
        if (ActivityStack.getInstance().size() > 0) {
          intents = new Intent[2];
          Intent mainIntent = new Intent(ctx, MainActivity.class);
          // Starting an activity from a non-Activity context such as a service requires
          // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP drops any activities above an existing instance of
          // the target.
          if (!(ctx instanceof Activity)) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          intents[0] = mainIntent;
          intents[1] = i;
          // When the pair is SplashActivity followed by MainActivity, only the target is started,
          // skipping the splash screen.
          if (isSplashThenMain(mainIntent, i)) {
            ctx.startActivity(i);
          } else {
            ctx.startActivities(intents);
          }
        } else {
          openIntentWithStack(ctx, i);
        }
      } else {
        ctx.startActivity(i);
      }
    }
  }

  @Override
  public void openIntentWithStack(Context ctx, Intent i) {
    // A null intent is ignored silently.
    if (i == null) {
      return;
    }
    synchronized (routes) {
      // In the background, the target is launched on top of a parent. The parent is the intent of
      // the most recently pushed tracked activity, or the package's launcher intent when the stack
      // is empty, so back returns into the app.
      if (!isAppInForeground(ctx)) {
        Activity activity = ActivityStack.getInstance().top();
        Intent[] intents = new Intent[2];
        Intent parentIntent = null;
        if (activity != null) {
          parentIntent = activity.getIntent();
        } else {
          parentIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        }
        if (!(ctx instanceof Activity)) {
          parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intents[0] = parentIntent;
        intents[1] = i;
        if (isSplashThenMain(parentIntent, i)) {
          ctx.startActivity(i);
        } else {
          ctx.startActivities(intents);
        }
      } else {
        // In the foreground the target is simply started on the current task.
        if (!(ctx instanceof Activity)) {
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
      }
    }
  }

  /**
   * Returns null when no handler matched, false when the matching handler built no intent, and
   * true once an activity was started. Only the first matching handler is used, even when its
   * intent is null.
   */
  @Override
  public Boolean openUri(Context ctx, String uri) {
    // A malformed string yields null here, and canHandle receives that null as is.
    final URI u = parseUri(uri);
    if (canHandleUri(ctx, u)) {
      return true;
    }
    Boolean handled = null;
    synchronized (routes) {
      for (int i = 0; i < routes.size(); i++) {
        final UriHandler handler = routes.get(i).handler;
        if (uri != null && handler.canHandle(ctx, u)) {
          Intent intent = handler.buildIntent(ctx, u);
          if (intent == null) {
            handled = false;
          } else {
            if (!isAppInForeground(ctx)) {
              Activity activity = ActivityStack.getInstance().top();
              Intent[] intents = new Intent[2];
              Intent parentIntent = null;
              if (activity != null) {
                parentIntent = activity.getIntent();
              } else {
                parentIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
              }
              if (!(ctx instanceof Activity)) {
                parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
              }
              intents[0] = parentIntent;
              intents[1] = intent;
              if (isSplashThenMain(parentIntent, intent)) {
                ctx.startActivity(intent);
              } else {
                ctx.startActivities(intents);
              }

            } else {
              if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
              }
              ctx.startActivity(intent);
            }
            handled = true;
          }
          break;
        }
      }
    }
    if (handled == null && u != null && u.getHost() != null) {
      // 白名单内但无法处理的host，提示升级
      if ("dkwg".equals(u.getScheme()) && isKnownHost(ctx, u.getHost())) {
        Intent intent = new Intent(ctx, UpgradeActivity.class);
        openIntentWithStack(ctx, intent);
      }
    }
    return handled;
  }

  /**
   * Walks the same handlers as openUri but starts nothing. Unlike openUri, a handler that returns
   * a null intent does not end the search, so later handlers are still asked.
   */
  @Override
  public Intent resolveIntent(Context ctx, String uri) {
    synchronized (routes) {
      Intent intent = null;
      final URI u = parseUri(uri);
      for (int i = 0; i < routes.size(); i++) {
        final UriHandler handler = routes.get(i).handler;
        if (uri != null && handler.canHandle(ctx, u)) {
          intent = handler.buildIntent(ctx, u);
          if (intent != null) {
            return intent;
          }
        }
      }
    }
    return null;
  }

  /**
   * Maps dkwg or legacy-scheme URIs to a legacy action URI string that carries the original URI
   * after a scheme= prefix.
   */
  private static final class LegacySchemeMapper {
    private static final String[] SCHEMES = new String[] {"jingu",};
    private static final String[] SCHEME_PREFIXES = new String[] {
        "jingu://com.shendeng.note/action?scheme=",};

    /**
     * 产品详情的Uri转换为旧scheme的Uri
     */
    private String productDetailsUri(URI u) {
      if (u == null) return null;
      if (u.getScheme().equalsIgnoreCase("dkwg")
          && u.getHost().equalsIgnoreCase("productDetails")) {
        String idx = SCHEMES[0];
        return SCHEME_PREFIXES[0] + u.toString().replace("dkwg", idx);
      }
      return null;
    }

    private String legacyUri(URI u) {
      if (u == null) return null;
      for (int i = 0; i < SCHEMES.length; i++) {
        if (SCHEMES[i].equalsIgnoreCase(u.getScheme())) {
          return SCHEME_PREFIXES[i] + u.toString();
        }
      }
      return null;
    }
  }

  /**
   * Pairs a handler with a priority value. openUri and resolveIntent walk the entries by their
   * position in the list.
   */
  public static class RouteEntry {
    UriHandler handler;
    int priority;

    public RouteEntry() {
    }

    public RouteEntry(UriHandler handler, int priority) {
      this.handler = handler;
      this.priority = priority;
    }
  }

  /**
   * Determine wether the current app is in foreground.
   *
   * @param context the context.
   * @return If return <code>true</code> , the app is in foreground, otherwise not.
   */
  public static boolean isAppInForeground(Context context) {
    ActivityManager am =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    Field processStateField = null;
    // From Lollipop on, a process counts only if its importance is FOREGROUND, its hidden
    // processState field (read by reflection) equals 2, and its name equals the package name. If
    // the field cannot be read, processState stays null and the result is false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
      List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
      for (RunningAppProcessInfo process : list) {
        if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

          Integer processState = null;
          if (processStateField != null) {
            try {
              processState = processStateField.getInt(process);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // process state 2: the process hosts the top activity
          if (processState != null
              && processState == 2) {
            if (context.getPackageName().equals(process.processName)) {
              return true;
            }
          }
        }
      }
    } else {
      // Older releases compare the package of the top activity in the single most recent task.
      List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
      if (!taskInfo.isEmpty()) {
        ComponentName componentName = taskInfo.get(0).topActivity;
        if (componentName.getPackageName().equals(context.getPackageName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Both intents must name an explicit component, because getComponent is dereferenced directly.
   */
  private boolean isSplashThenMain(Intent intent1, Intent intent2) {
    String activityName1 = intent1.getComponent().getClassName();
    String activityName2 = intent2.getComponent().getClassName();
    if (SplashActivity.class.getName().equals(activityName1)
        && MainActivity.class.getName().equals(activityName2)) {
      return true;
    }
    return false;
  }

  private URI parseUri(String uri) {
    URI u = null;
    try {
      u = URI.create(uri);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return u;
  }

  /**
   * Returns false for every input, so openUri always goes on to the route list.
   */
  private boolean canHandleUri(Context context, URI uri) {
    return false;
  }

  private boolean isKnownHost(Context context, String host) {
    // A list of length 0 counts as not loaded, so an empty whitelist is fetched again on every
    // call. Host matching ignores case.
    if (host == null || "".equals(host)) {
      return false;
    }
    if (hosts == null || hosts.length == 0) {
      hosts = new WhiteListManager(context).getWhiteList();
    }
    if (hosts == null) {
      return false;
    }
    for (String h : hosts) {
      if (host.equalsIgnoreCase(h)) {
        return true;
      }
    }
    return false;
  }
}
