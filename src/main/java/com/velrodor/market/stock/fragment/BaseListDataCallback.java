/*
 * Relays a market data response to the held fragment, and always hides its loading view first so
 * the spinner stops whatever the outcome.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class BaseListDataCallback implements MarketDataListener {
    final MarketStockBulkFragment fragment;

    BaseListDataCallback(MarketStockBulkFragment marketStockBulkFragment) {
        fragment = marketStockBulkFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        fragment.loadingView.setVisibility(View.GONE);
        // Only a primary response carries a header to bind, and every other outcome is left to the
        // fragment's showErrorIfEmpty.
        if (rsp.isPrimary()) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.bindData(rsp.getHeader());
        } else {
            fragment.showErrorIfEmpty();
        }
    }
}
