/*
 * Market data listener for MarketThousandActivity that passes the status of each primary response
 * to the activity's adapter and ignores other responses.
 */
package com.velrodor.market.stock;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class ThousandDataCallback implements MarketDataListener {
    final MarketThousandActivity activity;

    ThousandDataCallback(MarketThousandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            activity.mAdapter.setData(response.getStatus());
        }
    }
}
