/*
 * Broadcast receiver that turns the app's ACTIVITY_CHANGED broadcasts into calls on a single
 * ActivityChangedListener. The integer extra "activity_changed_type" selects the event: 0 started,
 * 1 app exited, 2 paused, 3 destroyed. For every event except exit, the class name is read from
 * "activity_changed_classname" and passed along. Broadcasts with any other action are ignored, and
 * so are unknown types and events that arrive while no listener is set.
 */
package com.jalvotec.dkwg.service.media;

import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.util.ForegroundObserver;

class ActivityChanged extends ForegroundObserver.ActivityChangedReceiver {
    private ActivityChangedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jalvotec.dkwg.ACTIVITY_CHANGED".equals(intent.getAction())) {
            // A missing type extra yields -1, which matches no branch, so the broadcast is
            // ignored.
            int intExtra = intent.getIntExtra("activity_changed_type", -1);
            String stringExtra;
            if (intExtra == 0) {
                if (this.listener != null) {
                    stringExtra = intent.getStringExtra("activity_changed_classname");
                    this.listener.onActivityStarted(stringExtra);
                }
            } else if (intExtra == 1) {
                if (this.listener != null) {
                    this.listener.onAppExited();
                }
            } else if (intExtra == 2) {
                if (this.listener != null) {
                    stringExtra = intent.getStringExtra("activity_changed_classname");
                    this.listener.onActivityPaused(stringExtra);
                }
            } else if (intExtra == 3 && this.listener != null) {
                stringExtra = intent.getStringExtra("activity_changed_classname");
                this.listener.onActivityDestroyed(stringExtra);
            }
        }
    }

    @Override
    public void registerReceiver(Context context) {
        super.registerReceiver(context);
    }

    /**
     * Only one listener is held; a later call replaces it, and until one is set every event is
     * dropped.
     */
    public void setListener(ActivityChangedListener activityChangedListener) {
        this.listener = activityChangedListener;
    }

    public interface ActivityChangedListener {
        void onAppExited();

        void onActivityStarted(String className);

        void onActivityPaused(String className);

        void onActivityDestroyed(String className);
    }
}
