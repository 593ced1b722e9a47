/*
 * Creates the six scheduler services that share the given Looper (CodeService gets only the
 * Context) and registers a connectivity receiver that is handed this object. start() asks five of
 * them for a first refresh or update in a fixed order. MarketIntervalService is reached only
 * through setPushInterval.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

final class MarketComponents {
    final com.velrodor.sdk.market.internal.scheduler.AddressService quoteRequester;
    final com.velrodor.sdk.market.internal.scheduler.MarketPeriodService sessions;
    final com.velrodor.sdk.market.internal.scheduler.CodeService settings;
    final com.velrodor.sdk.market.internal.scheduler.HsgtDataService quoteManager;
    final com.velrodor.sdk.market.internal.scheduler.CalendarService tradeManager;
    private final com.velrodor.sdk.market.internal.scheduler.MarketIntervalService pushHandler;

    MarketComponents(Context context, Looper looper) {
        settings = new com.velrodor.sdk.market.internal.scheduler.CodeService(context);
        quoteRequester = new com.velrodor.sdk.market.internal.scheduler.AddressService(context, looper);
        sessions = new com.velrodor.sdk.market.internal.scheduler.MarketPeriodService(context, looper);
        pushHandler = new com.velrodor.sdk.market.internal.scheduler.MarketIntervalService(context, looper);
        quoteManager = new com.velrodor.sdk.market.internal.scheduler.HsgtDataService(context, looper);
        tradeManager = new com.velrodor.sdk.market.internal.scheduler.CalendarService(context, looper);
        // Registration happens in the constructor, so each new instance adds another receiver on
        // the context.
        registerConnectivityReceiver(context);
    }

    /**
     * MarketPeriodService refreshes first, then AddressService, CodeService, CalendarService and
     * HsgtDataService follow.
     */
    void start() {
        this.sessions.refresh();
        this.quoteRequester.update();
        this.settings.update();
        this.tradeManager.update();
        this.quoteManager.refresh();
    }

    /**
     * The interval is passed straight through, and nothing here checks its range.
     */
    void setPushInterval(int interval) {
        this.pushHandler.scheduleInterval(interval);
    }

    private void registerConnectivityReceiver(Context context) {
        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkChangeReceiver, intentFilter);
    }
}
