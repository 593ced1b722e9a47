/*
 * Receives market data for one futures sector: only a primary response updates the sector list at
 * the stored index, while every response, primary or not, ends the pull-to-refresh.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**
 * 期货的数据回调
 */
class FutureDataCallback implements MarketDataListener {

    final int index;
    final FutureFragment future;

    FutureDataCallback(FutureFragment fragment, int index) {
        future = fragment;
        this.index = index;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            future.setSectorData(index, response.getQuotes());
        }
        future.stopRefreshing();
    }
}
