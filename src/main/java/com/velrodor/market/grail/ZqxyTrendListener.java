package com.velrodor.market.grail;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.data.MarketDayData;

class ZqxyTrendListener implements MarketDataListener {

    final GrailFragment fragment;

    ZqxyTrendListener(GrailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        // Responses with no summary are dropped, so the view keeps showing the last trend data it
        // received.
        MarketDayData data = response.getSummary();
        if (data != null) {
            // Only the zqxy trend view is updated; FbqdTrendListener feeds the fbqd view in the
            // same way.
            fragment.zqxyTrendView.setTrendData(data);
        }
    }
}
