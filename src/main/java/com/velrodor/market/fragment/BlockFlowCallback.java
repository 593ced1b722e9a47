/*
 * Passes the quotes from one section's market-data response to BlockFragment at the stored section
 * index, then ends the pull-to-refresh whether or not the response was usable.
 */
package com.velrodor.market.fragment;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class BlockFlowCallback implements MarketDataListener {
    final BlockFragment fragment;
    final int position;

    BlockFlowCallback(BlockFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onMarketData(MarketDataResponse resp) {
        if (resp.isPrimary()) {
            fragment.setTitleData(position, resp.getQuotes());
        }
        // This runs on every response, failed ones too; on the section side this is the only code
        // that stops the refresh indicator once a load has been sent.
        fragment.stopRefreshing();
    }
}
