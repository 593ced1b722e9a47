/*
 * Merges each primary K-line response into the owner's list through mergePoints with 500, redraws
 * the chart, draws capital-flow data deferred by DdeDataCallback, and sizes the next request.
 */
package com.velrodor.market.stock.fragment;

import android.os.SystemClock;

import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class KLineDataCallback implements MarketDataListener {
    final StockKLineFragment owner;

    KLineDataCallback(StockKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            // Stamped on arrival so calcRequestCount measures elapsed time from this response.
            owner.lastKLineRequestTime = SystemClock.elapsedRealtime();
            owner.kLineData = MarketDataUtils.mergePoints(owner.kLineData, response.getFunds(), 500);
            owner.klineView.setKLineData(owner.marketData, owner.klinePeriod, owner.kLineData);
            if (owner.ddeDataPending) {
                owner.klineView.setDDEData(owner.ddeData, owner.getKLineCount());
                owner.ddeDataPending = false;
            }

            // For set code 2 the K-line request stops after this response.
            if (owner.marketData.setCode == 2) {
                owner.cancelKLineRequest();
            }
        }

        // Runs for non-primary responses too, so slot 0's limit follows the current list, e.g. 1
        // within a minute of the last response.
        owner.dataRequester.setLimit(0, owner.calcRequestCount(owner.kLineData, owner.lastKLineRequestTime));
    }
}
