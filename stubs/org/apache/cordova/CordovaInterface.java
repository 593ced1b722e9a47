/*
 * Stand-in for org.apache.cordova.CordovaInterface of the Cordova Android framework (the app's
 * fork; not served); written from the app's callers.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/** What a plug-in gets of its host: the activity, results of started activities, a worker pool. */
public interface CordovaInterface {
    Activity getActivity();

    void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    ExecutorService getThreadPool();
}
