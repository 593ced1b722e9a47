/*
 * Market data listener for MarketStockFragment: a primary response replaces the fragment's quote
 * and may call onDismiss, and every response, primary or not, ends with stopRefreshing.
 */
package com.velrodor.market.stock;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MarketDataCallback implements MarketDataListener {
    final MarketStockFragment fragment;

    MarketDataCallback(MarketStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.setMarketData(response.getFirstQuote());
            // Reads the field setMarketData has just written, so the check uses the new quote's
            // category.
            if (fragment.marketData.category == 2) {
                fragment.onDismiss();
            }
        }
        fragment.stopRefreshing();
    }
}
