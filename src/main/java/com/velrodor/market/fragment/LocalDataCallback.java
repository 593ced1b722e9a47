/*
 * Forwards each reply's rows and primary flag to MoneyFlowFragment.updateData, for requests sent
 * through the static MarketDataApi path.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class LocalDataCallback implements MarketDataListener {

    final MoneyFlowFragment fragment;

    LocalDataCallback(MoneyFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        fragment.updateData(response.getMinutes(), response.isPrimary());
    }
}
