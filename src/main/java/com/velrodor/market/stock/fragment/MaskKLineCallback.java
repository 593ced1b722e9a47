/*
 * Does for the separately chosen stock what KLineDataCallback does for the main one: merges
 * primary responses into maskKLines, redraws that layer and sizes slot 7's next request.
 */
package com.velrodor.market.stock.fragment;

import android.os.SystemClock;

import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MaskKLineCallback implements MarketDataListener {
    final StockKLineFragment owner;

    MaskKLineCallback(StockKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            owner.maskRequestTime = SystemClock.elapsedRealtime();
            owner.maskKLines = MarketDataUtils.mergePoints(owner.maskKLines, response.getFunds(), 500);
            owner.klineView.setMaskKLineData(owner.maskKLines);
        }

        // Uses maskRequestTime, kept apart from lastKLineRequestTime, so each series sizes its own
        // refresh.
        owner.dataRequester.setLimit(7, owner.calcRequestCount(owner.maskKLines, owner.maskRequestTime));
    }
}
