/*
 * Receives market data for one fund section: a primary response passes its quotes to the fragment
 * under the stored index, and refreshing stops after every response, primary or not.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**
 * 基金的数据回调
 */
class FundDataCallback implements MarketDataListener {

    final int index;
    final FundFragment fund;

    FundDataCallback(FundFragment fragment, int index) {
        fund = fragment;
        this.index = index;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fund.setTitleData(index, response.getQuotes());
        }
        fund.stopRefreshing();
    }
}
