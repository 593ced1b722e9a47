/*
 * Keeps UPToast.currentActivity on the activity in front. Resuming sets it and re-posts each
 * queued toast as MSG_SHOW to UPToast's handler, pausing clears it when the paused activity is
 * still the target, and destroying posts MSG_HIDE for the toast view stored under that activity's
 * hash code. The other lifecycle callbacks do nothing.
 */
package com.velrodor.base.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

/**
 * Tracks the resumed activity for UPToast. A resumed activity shows the toasts queued while no
 * activity was in front; a paused one stops being the target.
 */
final class ToastLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        UPToast.currentActivity = activity;
        if (!UPToast.pendingToasts.isEmpty()) {
            for (UPToast.ToastMessage m : UPToast.pendingToasts) {
                // Showing goes through the handler again, which now sees currentActivity set, so
                // each queued toast reaches this activity.
                UPToast.handler.obtainMessage(UPToast.MSG_SHOW, m).sendToTarget();
            }
            // The queue is emptied once every entry has been posted, so no toast is posted twice.
            UPToast.pendingToasts.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only clears when the paused activity is still the target, so a different activity that
        // was already set stays.
        if (UPToast.currentActivity == activity) {
            UPToast.currentActivity = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Looks up by the same hash code key used when a toast view was shown.
        View view = UPToast.activityToasts.get(activity.hashCode());
        if (view != null) {
            UPToast.handler.obtainMessage(UPToast.MSG_HIDE, view).sendToTarget();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
