/*
 * Applies one block-list response to BlockMoreFragment: it hides the loading view, shows the list
 * with the new rows on success, falls back to the empty view otherwise, and always ends the
 * refresh.
 */
package com.velrodor.market.fragment;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class BlockMoreDataCallback implements MarketDataListener {
    final BlockMoreFragment fragment;

    BlockMoreDataCallback(BlockMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse resp) {
        fragment.loadingView.setVisibility(View.GONE);
        if (resp.isPrimary()) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.blockListView.setVisibility(View.VISIBLE);
            fragment.adapter.setItems(resp.getQuotes());
        } else {
            // showEmpty keeps an already visible list, so a failed reload leaves the earlier rows
            // on screen.
            fragment.showEmpty();
        }
        fragment.stopRefreshing();
    }
}
