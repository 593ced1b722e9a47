/*
 * Passes the quotes from a primary response of addStockToWatchlist's request into the search
 * dialog through setSubjectData; other responses are ignored.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class StockAddCallback implements MarketDataListener {
    final StockKLineFragment owner;

    StockAddCallback(StockKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            owner.searchDialog.setSubjectData(response.getQuotes());
        }
    }
}
