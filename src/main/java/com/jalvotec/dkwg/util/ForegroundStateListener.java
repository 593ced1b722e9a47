package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Turns the observer's callbacks into the app-wide ACTIVITY_CHANGED broadcast its receivers
 * (InitReceiver, PushDialogReceiver, FloatWindowService, MediaService) read: type 0 when the app
 * comes to the foreground, 1 when it goes to the background, 2 each time one of its activities
 * is resumed; 0 and 2 carry the activity's class name.
 */
class ForegroundStateListener implements ForegroundObserver.ForegroundListener {

    private static final int TYPE_FOREGROUND = 0;
    private static final int TYPE_BACKGROUND = 1;
    private static final int TYPE_ACTIVITY_SHOWN = 2;

    final ForegroundObserver observer;

    ForegroundStateListener(ForegroundObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStarted(Activity activity) {
        send(activity, TYPE_FOREGROUND);
    }

    @Override
    public void onStopped(Activity activity) {
        send(activity, TYPE_BACKGROUND);
    }

    @Override
    public void onResumed(Activity activity) {
        send(activity, TYPE_ACTIVITY_SHOWN);
    }

    /**
     * Destruction sends nothing; only start, stop and resume produce a broadcast.
     */
    @Override
    public void onDestroyed(Activity activity) {
    }

    private void send(Activity activity, int type) {
        Intent intent = new Intent(ForegroundObserver.ActivityChangedReceiver.ACTION_ACTIVITY_CHANGED);
        // setPackage keeps the broadcast inside this app, so only the app's own receivers get it.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(ForegroundObserver.ActivityChangedReceiver.EXTRA_CHANGE_TYPE, type);
        intent.putExtra(ForegroundObserver.ActivityChangedReceiver.EXTRA_CLASS_NAME, activity.getClass().getName());
        activity.getApplicationContext().sendBroadcast(intent);
    }
}
