/*
 * Stand-in for com.alibaba.sdk.android.man.MANAnalytics of the Alibaba mobile analytics SDK (not
 * served): a plain stand-in written from the app's callers. Nothing is sent anywhere: hits are
 * logged when debug is on.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MANAnalytics {
    private static final String TAG = "MANAnalytics";
    private final MANTracker tracker = new MANTracker(this);
    private boolean debug;
    private String appVersion;
    private String userNick;
    private String userId;

    public void turnOnDebug() {
        debug = true;
    }

    public void init(Application application, Context context) {
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }

    public void userRegister(String userNick) {
        log("register " + userNick);
    }

    public MANTracker getDefaultTracker() {
        return tracker;
    }

    public void sendCustomPerformance(Map<String, String> hit) {
        log("performance " + hit);
    }

    void log(String text) {
        if (debug) {
            Log.d(TAG, text + (userId == null ? "" : " user " + userId + "/" + userNick));
        }
    }
}
