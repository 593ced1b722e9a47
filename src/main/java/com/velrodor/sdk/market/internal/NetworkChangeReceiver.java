/*
 * Reacts to connectivity broadcasts by retrying the shared market components that last failed.
 * When NetworkUtils reports a connection, each of the five components that reports isFailed() is
 * refreshed or updated; healthy ones and broadcasts without a connection are left alone.
 */
package com.velrodor.sdk.market.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrodor.base.format.NetworkUtils;

/**             
 * 网络改变通知                  
 * @hide
 * */            
class NetworkChangeReceiver extends BroadcastReceiver {
    final MarketComponents components;

    NetworkChangeReceiver(MarketComponents components) {
        this.components = components;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each check is independent, so one component's state does not stop another's retry.
        if (NetworkUtils.isConnected(context)) {
            if (components.sessions.isFailed()) {
                components.sessions.refresh();
            }
            if (components.quoteRequester.isFailed()) {
                components.quoteRequester.update();
            }
            if (components.settings.isFailed()) {
                components.settings.update();
            }
            if (components.quoteManager.isFailed()) {
                components.quoteManager.refresh();
            }
            if (components.tradeManager.isFailed()) {
                components.tradeManager.update();
            }
        }
    }
}
