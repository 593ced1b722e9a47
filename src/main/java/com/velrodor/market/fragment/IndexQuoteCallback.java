/*
 * Hands primary index quotes to the fragment for display, then ends the pull-to-refresh on every
 * response, so a non-primary response also stops it.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

/**
 * 指数行情的数据回调
 */
class IndexQuoteCallback implements MarketDataListener {

    final HsFragment fragment;

    IndexQuoteCallback(HsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.setIndexQuotes(response.getQuotes());
        }
        fragment.stopRefreshing();
    }
}
