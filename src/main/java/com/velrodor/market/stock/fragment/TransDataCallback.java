/*
 * Routes a transaction response to StockTransFragment: the loading view is always hidden, and a
 * primary response clears the error view and passes its getFinancials list to showTransactions.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class TransDataCallback implements MarketDataListener {
    final StockTransFragment fragment;

    TransDataCallback(StockTransFragment stockTransFragment) {
        fragment = stockTransFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        fragment.loadingView.setVisibility(View.GONE);
        // Any other response shows the error only when neither the list nor the empty view is
        // visible.
        if (rsp.isPrimary()) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.showTransactions(rsp.getFinancials());
        } else {
            fragment.showErrorIfEmpty();
        }
    }
}
