/*
 * Finishes a chained minute-data request: when the follow-up answers, its boards are put in front
 * of the list taken from the first response, and that first response is then delivered to the
 * original request's listener.
 */
package com.velrodor.sdk.market.internal;

import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;

import java.util.List;

/**
 * 批量回调
 * @hide
 */
final class ListMergeCallback implements MarketDataListener {
    final List items;
    final MarketDataResponse result;
    final MarketRequest request;

    ListMergeCallback(List items, MarketDataResponse result, MarketRequest request) {
        this.items = items;
        this.result = result;
        this.request = request;
    }

    @Override
    public void onMarketData(MarketDataResponse rsp) {
        if (rsp.getBoards() != null) {
            // Inserting at index 0 places the follow-up's boards ahead of the ones already held; a
            // follow-up without boards leaves the list as it was but the result is still
            // delivered.
            items.addAll(0, rsp.getBoards());
        }
        MarketResponseHandler.postCallback(result, request.callback);
    }
}
