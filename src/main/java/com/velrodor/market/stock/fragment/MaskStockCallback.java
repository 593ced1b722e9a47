/*
 * Receives the quote reply started from the overlay add button and hands its quotes to the stock
 * choose dialog; replies that are not primary are dropped.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MaskStockCallback implements MarketDataListener {

    final StockMinuteFragment fragment;

    MaskStockCallback(StockMinuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!response.isPrimary()) {
            return;
        }
        fragment.mMaskDialog.setSubjectData(response.getQuotes());
    }

}
