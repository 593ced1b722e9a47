/*
 * Handles the constituent-list response for StockConstituentFragment by hiding the loading view
 * and showing the returned quotes on a primary response, and it offers a network-error retry only
 * when the adapter shows nothing.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;

import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class ConstituentDataCallback implements MarketDataListener {
    final StockConstituentFragment fragment;

    ConstituentDataCallback(StockConstituentFragment stockConstituentFragment) {
        fragment = stockConstituentFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        fragment.loadingView.setVisibility(View.GONE);
        if (rsp.isPrimary()) {
            fragment.showConstituents(rsp.getQuotes());
            // Clears request id 0, the id startRefreshData used, once the data has been shown.
            fragment.stopRefreshData();
        } else if (fragment.adapter.getVisibleCount() == 0) {
            // A failed refresh keeps any rows already visible and shows the retry state only over
            // an empty list.
            fragment.emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new RetryClickListener(this));
        }
    }
}
