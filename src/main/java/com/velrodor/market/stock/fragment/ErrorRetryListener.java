/*
 * Retry click handler for StockMoneyFragment: it swaps the error view for the loading view and
 * requests data again with index 0.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
    final StockMoneyFragment owner;

    ErrorRetryListener(StockMoneyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.errorView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.VISIBLE);
        owner.startRefreshData(0);
    }
}
