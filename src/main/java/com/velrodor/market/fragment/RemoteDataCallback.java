/*
 * Forwards each reply's rows and primary flag to MoneyFlowFragment.updateData, for requests sent
 * through the fragment's MarketClient under key -1.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class RemoteDataCallback implements MarketDataListener {

    final MoneyFlowFragment fragment;

    RemoteDataCallback(MoneyFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        fragment.updateData(response.getMinutes(), response.isPrimary());
    }
}
