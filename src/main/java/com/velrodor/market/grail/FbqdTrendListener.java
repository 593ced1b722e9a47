package com.velrodor.market.grail;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.data.MarketDayData;

class FbqdTrendListener implements MarketDataListener {

    final GrailFragment fragment;

    FbqdTrendListener(GrailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        // Responses with no summary are dropped, so the view keeps showing the last trend data it
        // received.
        MarketDayData data = response.getSummary();
        if (data != null) {
            // Only the fbqd trend view is updated; ZqxyTrendListener feeds the zqxy view in the
            // same way.
            fragment.fbqdTrendView.setTrendData(data);
        }
    }
}
