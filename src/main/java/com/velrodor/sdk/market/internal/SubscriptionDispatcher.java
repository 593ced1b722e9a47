/*
 * Splits one merged push response among SubscriptionManager's subscriptions, giving each listener
 * only the quotes its own query holds, matched by set code and code.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

class SubscriptionDispatcher implements MarketDataListener {

    final SubscriptionManager manager;

    SubscriptionDispatcher(SubscriptionManager subscriptionManager) {
        this.manager = subscriptionManager;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!manager.subscriptions.isEmpty()) {
            // Iterates a copy so a listener may subscribe or unsubscribe during its callback. A
            // subscription with no matching quotes still gets a response with an empty list, and
            // one without a listener is skipped.
            List<SubscriptionManager.Subscription> subscriptions = new ArrayList<SubscriptionManager.Subscription>(manager.subscriptions.values());
            for (SubscriptionManager.Subscription subscription : subscriptions) {
                MarketDataResponse subResp = null;
                List<UPMarketData> quotes = new ArrayList<UPMarketData>();
                if (response.getQuotes() != null) {
                    for (UPMarketData data : response.getQuotes()) {
                        if (subscription.query.contains(data.setCode, data.code)) {
                            quotes.add(data);
                        }
                    }
                }
                if (subscription.callback != null) {
                    subResp = new MarketDataResponse(response.session);
                    subResp.setQuotes(quotes);
                    subscription.callback.onMarketData(subResp);
                }
            }
        }
    }
}
