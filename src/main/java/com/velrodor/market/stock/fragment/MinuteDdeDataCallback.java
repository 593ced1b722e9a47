/*
 * Stores each primary DDE reply on the fragment and draws it at once, or marks it pending when no
 * minute list exists yet.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MinuteDdeDataCallback implements MarketDataListener {

    final StockMinuteFragment fragment;

    MinuteDdeDataCallback(StockMinuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!response.isPrimary()) {
            return;
        }
        fragment.mDdeList = response.getFlows();
        // getVolumeCount needs the minute list, so drawing waits until MinuteDataCallback draws
        // the data and clears the pending flag.
        if (fragment.mMinuteList == null) {
            fragment.mPendingDde = true;
        } else {
            fragment.mTrendView.setDDEData(fragment.mDdeList, fragment.getVolumeCount());
        }
    }

}
