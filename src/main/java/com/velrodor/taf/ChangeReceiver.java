/*
 * Clears cached identity values in the shared IdentityManager when one of three change broadcasts
 * arrives, so that the manager's next load call reads them again from its source. Each reset holds
 * the manager's monitor, the same lock its load methods take, and drops the byte array together
 * with its encoded string.
 */
package com.velrodor.taf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ChangeReceiver extends BroadcastReceiver {
    final IdentityManager manager;

    ChangeReceiver(final IdentityManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or an action other than these three leaves every cached value as it is.
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, "com.velrodor.taf.TAFManager.ACTION_GUID_CHANGED")) {
                synchronized (this.manager) {
                    this.manager.guidBytes = null;
                    this.manager.guid = null;
                }
            }
            else if (TextUtils.equals(action, "com.velrodor.taf.TAFManager.ACTION_TOKEN_CHANGED")) {
                synchronized (this.manager) {
                    this.manager.tokenBytes = null;
                    this.manager.token = null;
                }
            }
            else if (TextUtils.equals(action, "com.velrodor.taf.TAFManager.ACTION_ADDRESS_UPDATED")) {
                synchronized (this.manager) {
                    this.manager.addressRecords = null;
                }
            }
        }
    }
}
