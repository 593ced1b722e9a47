/*
 * Handles one indicator request's primary response by caching the items under the indicator id,
 * drawing them on the chart, and then cancelling that request slot.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class IndexDataCallback implements MarketDataListener {
    final StockKLineFragment owner;
    final int indexValue;
    final int requestType;

    IndexDataCallback(StockKLineFragment owner, int indexValue, int requestType) {
        this.owner = owner;
        this.indexValue = indexValue;
        this.requestType = requestType;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            // The cache lets refreshChart redraw this indicator after its renders are rebuilt,
            // without a new request.
            owner.indexDataCache.put(indexValue, response.getStocks());
            owner.klineView.setIndexData(owner.marketData, indexValue, response.getStocks());
            owner.cancelRequest(requestType);
        }
    }
}
