/*
 * Merges a batch of market quotes into a StockDetail held for a block fragment, then redraws that
 * block. Quotes are indexed by code in a map. The bid, the ask and each item look up their own
 * code there, so a quote matching no entry is dropped. A null or empty quote list returns before
 * anything is changed or redrawn.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.common.model.StockDetail;
import com.velrodor.common.model.StockItem;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarketQuoteCallback implements MarketDataListener {

    final HandicapMoreFragment.BlockFragment blockFragment;
    final StockDetail detail;

    MarketQuoteCallback(HandicapMoreFragment.BlockFragment f, StockDetail data) {
        blockFragment = f;
        detail = data;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        final List<UPMarketData> responseList = response.getQuotes();
        if (responseList == null || responseList.isEmpty()) {
            return;
        }
        // Sized to the response; if two quotes share a code, the later one wins because put
        // overwrites the earlier entry.
        Map<String, UPMarketData> dataMap = new HashMap<>(responseList.size());
        for (UPMarketData data : responseList) {
            dataMap.put(data.code, data);
        }
        if (detail.bid != null) {
            // Bid and ask are matched by their remark (the code). changeRatio is written into price and
            // change into volume; unmatched entries keep their old values.
            UPMarketData data = dataMap.get(detail.bid.remark);
            if (data != null) {
                detail.bid.price = data.changeRate;
                detail.bid.volume = data.change;
            }
        }
        if (detail.ask != null) {
            UPMarketData data = dataMap.get(detail.ask.remark);
            if (data != null) {
                detail.ask.price = data.changeRate;
                detail.ask.volume = data.change;
            }
        }
        // Items are matched on item.code; open receives changeRate and close receives change, and
        // unmatched items keep their values.
        if (detail.items != null) {
            for (StockItem item : detail.items) {
                UPMarketData data = dataMap.get(item.code);
                if (data != null) {
                    item.open = data.changeRate;
                    item.close = data.change;
                }
            }
        }
        // Redraws even when no entry matched, passing the same detail object that was updated in
        // place.
        blockFragment.updateBlock(detail);
    }
}
