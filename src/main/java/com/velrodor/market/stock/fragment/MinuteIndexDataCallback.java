/*
 * Caches each primary indicator reply in the fragment's map and passes it to the chart, keyed by
 * the value given as indexType.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MinuteIndexDataCallback implements MarketDataListener {

    /**
     * Holds the indicator code passed by requestIndexData, not the request slot, so updateChart
     * can look the cache up by code.
     */
    final int indexType;
    final StockMinuteFragment fragment;

    MinuteIndexDataCallback(StockMinuteFragment fragment, int indexType) {
        this.fragment = fragment;
        this.indexType = indexType;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.mIndexDataMap.put(indexType, response.getStocks());
            fragment.mTrendView.setIndexData(fragment.marketData, indexType, response.getStocks());
        }
    }

}
