/*
 * Forwards the quote list of each primary response to updateIndexViews, which matches quotes to
 * index cards by code; other responses are ignored.
 */
package com.velrodor.market.grail;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**
 * 指数行情数据加载回调
 *
 */
class QuoteCallback implements MarketDataListener {
    final GrailFragment owner;

    QuoteCallback(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            owner.updateIndexViews(response.getQuotes());
        }
    }
}
