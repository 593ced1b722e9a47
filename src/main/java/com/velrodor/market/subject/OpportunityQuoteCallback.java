/*
 * Writes quote figures into a page's StockItem list and hands the list to the activity adapter.
 * Quotes are indexed by CommonUtils.buildKey of market and code. Each item takes changeRate into
 * open and change into close, each price level takes changeRate into price, and entries without a
 * matching quote keep their values. A null quote list leaves the adapter untouched, but the
 * refresh is still finished.
 */
package com.velrodor.market.subject;

import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockItem;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.UPMarketData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OpportunityQuoteCallback implements MarketDataListener {
    final OpportunityCallback outer;
    final List<StockItem> list;

    OpportunityQuoteCallback(OpportunityCallback where, List<StockItem> stocks) {
        outer = where;
        list = stocks;
    }

    @Override
    public void onMarketData(MarketDataResponse response) {
        if (response.getQuotes() != null) {
            Map<Object, UPMarketData> map = new HashMap<>(response.getQuotes().size());
            for (UPMarketData quote : response.getQuotes()) {
                // If two quotes share a key, the last one in response order is kept.
                map.put(CommonUtils.buildKey(quote.setCode, quote.code), quote);
            }
            for (StockItem item : list) {
                UPMarketData quote = map.get(CommonUtils.buildKey(item.market, item.code));
                if (quote != null) {
                    item.open = quote.changeRate;
                    item.close = quote.change;
                }
                if (item.levels != null) {
                    for (PriceLevel priceLevel : item.levels) {
                        quote = map.get(CommonUtils.buildKey(priceLevel.level, priceLevel.remark));
                        if (quote != null) {
                            priceLevel.price = quote.changeRate;
                        }
                    }
                }
            }
            // The second argument is true for pages after 0.
            outer.activity.adapter.setItems(list, outer.position > 0);
            outer.activity.showList();
        }
        outer.activity.refreshView.finishRefresh();
    }
}
