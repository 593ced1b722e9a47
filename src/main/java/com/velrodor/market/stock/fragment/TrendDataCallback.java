/*
 * Receives a trend fragment's money-flow reply and either draws it or, when the fragment has a
 * second security in marketData2, requests that security's series and leaves the drawing to
 * DdeMergeCallback. Replies for a fragment that is no longer added, and non-primary replies, are
 * dropped.
 */
package com.velrodor.market.stock.fragment;

import java.util.List;

import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;

class TrendDataCallback implements MarketDataListener {
    final MarketStockMoneyTrendFragment owner;


    TrendDataCallback(MarketStockMoneyTrendFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (!owner.isAdded()) {
            return;
        }
        if (response.isPrimary()) {
            List<DdeItem> flowList = response.getFlows();
            final UPMarketData marketData2 = owner.marketData2;
            if (marketData2 != null) {
                // An empty first series has nothing to merge into, so no second request is made
                // and nothing is drawn.
                if (flowList == null || flowList.isEmpty()) {
                    return;
                }
                QueryParams params = new QueryParams(marketData2.setCode, marketData2.code);
                // Uses the same parameter rule as MarketStockMoneyTrendFragment.startRefreshData,
                // so both requests are built alike.
                if (owner.isFlowMode()) {
                    params.setSingleId(1);
                    params.setLimit(owner.mode == 103 ? 60 : 30);
                } else {
                    params.setSingleId(100);
                }
                MarketDataApi.requestType18(owner.getContext(), params, new DdeMergeCallback(this, flowList));
            } else {
                // A null list is drawn with a count of 0.
                owner.trendView.setDDEData(flowList, flowList == null ? 0 : flowList.size());
            }
        }
    }
}
