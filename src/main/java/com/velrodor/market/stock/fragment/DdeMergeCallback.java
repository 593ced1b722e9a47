/*
 * Merges a second security's money-flow series into a first series already fetched by
 * TrendDataCallback, then draws the combined list in that callback owner's trend view. Nothing is
 * drawn unless the second response is primary.
 */
package com.velrodor.market.stock.fragment;

import android.util.SparseArray;

import java.util.List;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.data.DdeItem;

class DdeMergeCallback implements MarketDataListener {
    final TrendDataCallback parent;
    final List items;

    DdeMergeCallback(TrendDataCallback callback, List list) {
        parent = callback;
        items = list;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.isPrimary()) {
            List<DdeItem> flowList2 = response.getFlows();
            // Points are indexed by time so each first-series point finds its partner directly; if
            // two second-series points share a time, the later one wins.
            SparseArray<DdeItem> map2 = new SparseArray<>();
            for (DdeItem item : flowList2) {
                map2.put(item.time, item);
            }
            // merge other market's money flow data.
            for (DdeItem item : (List<DdeItem>) items) {
                DdeItem item2 = map2.get(item.time);
                // Points with no matching time, or with no firstStats on either side, keep their
                // values. Only the super-large and large inflows and outflows are summed, in
                // place, so largeInflow 10 plus 4 becomes 14.
                if (item.firstStats != null && item2 != null && item2.firstStats != null) {
                    item.firstStats.superLargeInflow += item2.firstStats.superLargeInflow;
                    item.firstStats.superLargeOutflow += item2.firstStats.superLargeOutflow;
                    item.firstStats.largeInflow += item2.firstStats.largeInflow;
                    item.firstStats.largeOutflow += item2.firstStats.largeOutflow;
                }
            }
            parent.owner.trendView.setDDEData(items, items.size());
        }
    }
}
