/*
 * Stand-in for org.apache.cordova.CordovaInterfaceImpl of the Cordova Android framework (the
 * app's fork; not served); written from the app's callers.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The host side of CordovaInterface: hands activity results to the plug-in that asked. */
public class CordovaInterfaceImpl implements CordovaInterface {
    private final Activity activity;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private CordovaPlugin activityResultCallback;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        setActivityResultCallback(plugin);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /** Gives an activity result to the waiting plug-in; false when none waits. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        // Cordova keeps such a result for a plug-in restored later; here it is dropped.
        if (callback == null) {
            return false;
        }
        activityResultCallback = null;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
