/*
 * Handles primary capital-flow responses for StockKLineFragment: the flows are always stored, then
 * drawn right away or deferred.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class DdeDataCallback implements MarketDataListener {
    final StockKLineFragment owner;

    DdeDataCallback(StockKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            owner.ddeData = response.getFlows();
            if (owner.kLineData == null) {
                // Drawing needs the K-line count, so KLineDataCallback draws these flows and
                // clears the flag once K-lines arrive.
                owner.ddeDataPending = true;
            } else {
                owner.klineView.setDDEData(owner.ddeData, owner.getKLineCount());
            }
        }
    }
}
