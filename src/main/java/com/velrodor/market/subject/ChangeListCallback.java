/*
 * Fills the fragment's change rows from sector responses and drives the MSG_LATEST_REFRESH poll.
 * handleMessage sends the request with this callback, and each answer posts that message again 5
 * seconds later, which sends the next request.
 */
package com.velrodor.market.subject;

import android.view.View;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.data.KlineData;

import java.util.List;

class ChangeListCallback implements MarketDataListener {
    final MarketSubjectFragment fragment;

    ChangeListCallback(MarketSubjectFragment notifyFragment) {
        fragment = notifyFragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        // Returning here posts nothing, so the poll ends once the fragment is inactive.
        if (!fragment.isActive()) {
            return;
        }

        List<KlineData> list = response.getSectors();
        // An empty or null primary list hides the whole section. Otherwise the first three sectors
        // fill the rows, and any rows past the end of the list are hidden.
        if (response.isPrimary()) {
            if (list == null || list.isEmpty()) {
                fragment.changeContent.setVisibility(View.GONE);
            } else {
                fragment.changeContent.setVisibility(View.VISIBLE);
                fragment.updateChangeItems(fragment.getContext(), list);
            }
        }
        // It is rescheduled even for non-primary responses so polling
        // continues.
        fragment.handler.sendEmptyMessageDelayed(MarketSubjectFragment.MSG_LATEST_REFRESH, 5000);
    }
}
