/*
 * Handles one money-data reply for StockMoneyFragment. The loading view is always hidden; the
 * header is bound when the response is primary, and otherwise the owner's error view is shown.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class BulkDataCallback implements MarketDataListener {
    final StockMoneyFragment owner;

    BulkDataCallback(StockMoneyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        owner.loadingView.setVisibility(View.GONE);
        if (response.isPrimary()) {
            owner.errorView.setVisibility(View.GONE);
            owner.bindMoneyData(response.getHeader());
        } else {
            owner.showErrorView();
        }
    }
}
