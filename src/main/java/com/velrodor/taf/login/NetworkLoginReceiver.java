/*
 * Asks the LoginService to schedule a login when a broadcast arrives while the device is
 * connected; broadcasts received while offline do nothing.
 */
package com.velrodor.taf.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.TafLogger;

class NetworkLoginReceiver extends BroadcastReceiver {
    final LoginService loginTrigger;

    NetworkLoginReceiver(LoginService loginTrigger) {
        this.loginTrigger = loginTrigger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtils.isNetworkConnected(context)) {
            TafLogger.log( "TAFLogin", "Login by network");
            loginTrigger.scheduleLogin();
        }
    }
}
