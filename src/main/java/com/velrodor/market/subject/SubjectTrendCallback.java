/*
 * Feeds primary trend responses to the chart and keeps the MSG_CHANGE_REFRESH poll going every 5
 * seconds, whether or not the response was primary. Once the fragment is inactive, it returns
 * without posting, which ends the poll.
 */
package com.velrodor.market.subject;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

class SubjectTrendCallback implements MarketDataListener {
    final MarketSubjectFragment fragment;

    SubjectTrendCallback(MarketSubjectFragment notifyFragment) {
        fragment = notifyFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!fragment.isActive()) {
            return;
        }

        if (response.isPrimary()) {
            fragment.trendView.setSubjectChangeData(response.getKlines());
        }
        // MSG_CHANGE_REFRESH is the message that sends the request this callback answers.
        fragment.handler.sendEmptyMessageDelayed(MarketSubjectFragment.MSG_CHANGE_REFRESH, 5000);
    }
}
