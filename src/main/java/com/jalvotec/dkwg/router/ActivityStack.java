/*
 * Keeps a process-wide, manually maintained record of live activities: push appends, remove and
 * finishAllOf drop entries, and top returns the last one pushed, which the router uses as the
 * parent when relaunching from the background. A per-class-name counter is kept alongside the list
 * and updated by push and by each removal, so countOf and countOfClass answer without scanning.
 * Callers must push and remove within their activity lifecycle, because nothing here observes
 * activities on its own.
 */
package com.jalvotec.dkwg.router;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ActivityStack {
  private static ActivityStack instance;
  private List<Activity> activities = new ArrayList<>();
  private Map<String, Integer> activityCounts = new HashMap<>();

  private ActivityStack() {
  }

  /**
   * Creates the single instance lazily on the first call.
   */
  public static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }

    return instance;
  }

  public void push(Activity activity) {
    if (activity != null) {
      incrementCount(activity);
      activities.add(activity);
    }
  }

  /**
   * Only the first tracked activity of exactly this class (subclasses don't match) is removed and
   * finished, and the count drops by one. With two instances of a class, one call leaves one.
   */
  public void finishAllOf(Class activityType) {
    decrementCountByClass(activityType);
    for (Activity actvt : activities) {
      if (actvt.getClass().getName().equals(activityType.getName())) {
        activities.remove(actvt);
        actvt.finish();
        break;
      }
    }
  }

  public List<Activity> findActivities(Class activityType) {
    Iterator<Activity> iterator = activities.iterator();
    List<Activity> r = new ArrayList<>();
    while (iterator.hasNext()) {
      Activity activity = iterator.next();
      if (activity.getClass().getName().equals(activityType.getName())) {
        r.add(activity);
      }
    }
    return r;
  }

  /**
   * Matches by identity. The class count drops even if this activity was never pushed, but never
   * below zero.
   */
  public void remove(Activity activity) {
    decrementCount(activity);
    for (Activity actvt : activities) {
      if (actvt == activity) {
        activities.remove(actvt);
        break;
      }
    }
  }

  /**
   * Finishes every tracked activity and resets all per-class counts.
   */
  public void finishAll() {
    for (Activity activity : activities) {
      if (activity != null) {
        activity.finish();
      }
    }
    if (activityCounts != null) {
      activityCounts.clear();
    }
  }

  public Activity top() {
    if (activities.size() > 0) {
      return activities.get(activities.size() - 1);
    }

    return null;
  }

  public int size() {
    return activities.size();
  }

  /**
   * Counts are keyed by runtime class name, so two instances of one class give a count of 2.
   */
  private void incrementCount(Activity activity) {
    if (activity != null) {
      String name = activity.getClass().getName();
      if (activityCounts.containsKey(name)) {
        Integer c = activityCounts.get(name);
        activityCounts.put(name, c + 1);
      } else {
        activityCounts.put(name, 1);
      }
    }
  }

  private void decrementCount(Activity activity) {
    if (activity != null) {
      String name = activity.getClass().getName();
      if (activityCounts.containsKey(name)) {
        Integer c = activityCounts.get(name);
        // Counts never go below zero, and a missing key stays absent.
        if (c > 0) {
          activityCounts.put(name, c - 1);
        }
      }
    }
  }

  private void decrementCountByClass(Class activityType) {
    if (activityType != null) {
      String name = activityType.getName();
      if (activityCounts.containsKey(name)) {
        Integer c = activityCounts.get(name);
        if (c > 0) {
          activityCounts.put(name, c - 1);
        }
      }
    }
  }

  public int countOf(Activity activity) {
    if (activity == null) {
      return 0;
    }
    String name = activity.getClass().getName();
    if (activityCounts.containsKey(name)) {
      return activityCounts.get(name);
    }
    return 0;
  }

  public int countOfClass(Class activityName) {
    if (activityName == null) {
      return 0;
    }
    String name = activityName.getName();
    if (activityCounts.containsKey(name)) {
      return activityCounts.get(name);
    }
    return 0;
  }
}
