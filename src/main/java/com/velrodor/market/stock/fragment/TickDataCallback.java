/*
 * Routes a tick response to StockTickFragment: the loading view is always hidden, and a primary
 * response clears the error view and passes getTrades to showTicks, while anything else falls back
 * to showErrorIfEmpty.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class TickDataCallback implements MarketDataListener {
    final StockTickFragment fragment;

    TickDataCallback(StockTickFragment stockTickFragment) {
        fragment = stockTickFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        fragment.loadingView.setVisibility(View.GONE);
        if (rsp.isPrimary()) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.showTicks(rsp.getTrades());
        } else {
            fragment.showErrorIfEmpty();
        }
    }
}
