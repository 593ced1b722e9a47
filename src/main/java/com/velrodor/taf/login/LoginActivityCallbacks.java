/*
 * Watches activity resumes and pauses as a sign of user interaction. Each one marks the owning
 * LoginService as active and asks it for a login, throttled so that at most one request is made
 * per 150 seconds of elapsed realtime. The other lifecycle callbacks do nothing.
 */
package com.velrodor.taf.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.velrodor.taf.logger.TafLogger;

class LoginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    long lastEventTime = 0;
    long lastLoginTime = 0;
    final LoginService owner;

    LoginActivityCallbacks(LoginService owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        loginOnInteraction();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        loginOnInteraction();
    }

    private void loginOnInteraction() {
        this.lastEventTime = SystemClock.elapsedRealtime();
        // active is written only here in the shown code and is read on the login handler thread,
        // which is why the field is volatile in LoginService.
        if (!this.owner.active) {
            this.owner.active = true;
        }
        // The first event always triggers a login because lastLoginTime starts at 0. For example,
        // with a login at 10000 ms, an event at 100000 ms (90000 elapsed) is skipped, while one at
        // 160000 ms (150000 elapsed) triggers.
        if (this.lastLoginTime == 0 || ((double) (this.lastEventTime - this.lastLoginTime)) >= 150000.0d) {
            this.lastLoginTime = this.lastEventTime;
            TafLogger.log("TAFLogin", "Login by user interaction");
            this.owner.scheduleLogin();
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
