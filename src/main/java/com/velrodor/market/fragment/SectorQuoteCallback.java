/*
 * Passes primary sector quotes to HsFragment for the block named by the stored type index; unlike
 * IndexQuoteCallback, it does not stop the refresh itself.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**
 * 板块行情获取数据回调
 */
class SectorQuoteCallback implements MarketDataListener {

    final HsFragment fragment;
    final int index;

    SectorQuoteCallback(HsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.setSectorQuotes(index, response.getQuotes());
        }
    }
}
