/*
 * Turns connectivity broadcasts into app-level broadcasts. On each event it reads the mobile and
 * Wi-Fi NetworkInfo and sends an enable broadcast for each connected transport. It also sends a
 * general enable broadcast on the change from disconnected to connected, and a disable broadcast
 * when both transports are down. The two boolean fields carry state from one onReceive to the
 * next, so these change-based broadcasts rely on the same receiver instance getting successive
 * events.
 */
package com.jalvotec.dkwg.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {

    public static final String ACTION_NETWORK_ENABLE = "com.network.enable";
    public static final String ACTION_WIFI_ENABLE = "com.network.wifi.enable";
    public static final String ACTION_MOBILE_ENABLE = "com.network.mobile.enable";
    public static final String ACTION_NETWORK_DISABLE = "com.network.disable";

    /**
     * Whether either transport was connected at the end of the previous event; starting false
     * means the first event with a connected transport sends ACTION_NETWORK_ENABLE.
     */
    private boolean wasConnected = false;
    /**
     * Starts true, so a first event with both transports down sends ACTION_NETWORK_DISABLE once;
     * it then stays false until a transport connects.
     */
    private boolean networkAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo iNetworkInfo = connectivityManager.getNetworkInfo
                (ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wNetworkInfo = connectivityManager.getNetworkInfo
                (ConnectivityManager.TYPE_WIFI);

        // One Intent is reused, with setAction replacing the action before each send, so one event
        // can emit up to three broadcasts in order: general enable, mobile, Wi-Fi.
        Intent wifiIntent = new Intent();
        // If either transport's info is missing, the event is dropped and neither flag changes.
        if (iNetworkInfo == null || wNetworkInfo == null) return;

        //只有在之前是断网的情况下才发
        if (!wasConnected && (iNetworkInfo.isConnected() || wNetworkInfo
                .isConnected())) {
            networkAvailable = true;
            wifiIntent.setAction(ACTION_NETWORK_ENABLE);
            context.sendBroadcast(wifiIntent);
        }

        if (iNetworkInfo.isConnected()) {
            networkAvailable = true;
            wifiIntent.setAction(ACTION_MOBILE_ENABLE);
            context.sendBroadcast(wifiIntent);
        }
        //wifi已连接
        if (wNetworkInfo.isConnected()) {
            networkAvailable = true;
            wifiIntent.setAction(ACTION_WIFI_ENABLE);
            context.sendBroadcast(wifiIntent);
        }

        //只有在之前是联网的情况下才发
        if ((networkAvailable && !wNetworkInfo.isConnected() &&
                !iNetworkInfo.isConnected())) {
            networkAvailable = false;
            wifiIntent.setAction(ACTION_NETWORK_DISABLE);
            context.sendBroadcast(wifiIntent);
        }
        // Recomputed last, so the next event compares against this one.
        wasConnected = iNetworkInfo.isConnected() || wNetworkInfo
                .isConnected();
    }
}
