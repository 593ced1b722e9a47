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
        if (NetworkUtils.isConnected(context)) {
            if (components.sessions.needsRestart()) {
                components.sessions.restart();
            }
            if (components.quoteRequester.needsRestart()) {
                components.quoteRequester.restart();
            }
            if (components.settings.needsRestart()) {
                components.settings.restart();
            }
            if (components.quoteManager.needsRestart()) {
                components.quoteManager.restart();
            }
            if (components.tradeManager.needsRestart()) {
                components.tradeManager.restart();
            }
        }
    }
}
