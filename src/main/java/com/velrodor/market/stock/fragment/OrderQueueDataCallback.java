/*
 * Receives queue data for OrderQueueFragment. Only primary responses are used: their details
 * replace the fragment's queueItems and the views are redrawn. Other responses are dropped with no
 * change.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

final class OrderQueueDataCallback implements MarketDataListener {

    final OrderQueueFragment fragment;

    OrderQueueDataCallback(OrderQueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.queueItems = response.getDetails();
            fragment.updateQueueViews();
        }
    }
}
