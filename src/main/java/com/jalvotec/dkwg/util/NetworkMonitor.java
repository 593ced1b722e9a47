/*
 * Registers a NetworkReceiver for connectivity-change broadcasts at run time and removes it again,
 * but only on API 24 and up; on older devices both calls do nothing. unregister passes the
 * receiver stored by register, so it must follow a register on the same instance.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.jalvotec.dkwg.http.NetworkReceiver;

public class NetworkMonitor {

    private NetworkReceiver networkReceiver;

    public void register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver();
            context.registerReceiver(networkReceiver, filter);
        }
    }

    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.unregisterReceiver(networkReceiver);
        }
    }
}
