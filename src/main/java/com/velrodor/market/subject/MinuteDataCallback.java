/*
 * Merges each primary minute-trend response into the fragment's series and redraws the chart. It
 * then passes the new last point index for request id 0, the MSG_NONE id that requestTrend used.
 * Non-primary responses change nothing.
 */
package com.velrodor.market.subject;

import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class MinuteDataCallback implements MarketDataListener {
    final MarketSubjectFragment fragment;

    MinuteDataCallback(MarketSubjectFragment notifyFragment) {
        fragment = notifyFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            fragment.minuteDataList = MarketDataUtils.mergeKLines(fragment.minuteDataList, response.getBoards(), 1);
            fragment.trendView.setMinuteData(1, fragment.minuteDataList);

            fragment.marketRequest.setOffset(0, fragment.getLastIndex(fragment.minuteDataList));
        }
    }
}
