/*
 * Passes the quotes of a primary hot-stock response to the fragment, which binds up to three rows.
 * Other responses are ignored, and updateHotStocks returns when the fragment has no context.
 */
package com.velrodor.market.subject;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class HotDataCallback implements MarketDataListener {
    final MarketSubjectFragment fragment;

    HotDataCallback(MarketSubjectFragment notifyFragment) {
        fragment = notifyFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.updateHotStocks(response.getQuotes());
        }
    }
}
