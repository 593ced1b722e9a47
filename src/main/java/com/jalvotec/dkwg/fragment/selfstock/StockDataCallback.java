/*
 * Receives each round of quotes for the watched stocks and drives the 2-second refresh loop. A
 * primary response writes every quote into quoteMap under its "setCode-code" key, re-sorts, and
 * shows the list. A reply with no quotes still shows the list after checkLocalStocks. Every
 * response that passes the scroll check ends by posting refreshRunnable again after 2000 ms, and
 * that run subscribes for quotes once more.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

class StockDataCallback implements com.velrodor.sdk.market.MarketDataListener {
    //实现数据监听
    final SelfStockFragment owner;

    StockDataCallback(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public void onMarketData(com.velrodor.sdk.market.MarketDataResponse marketDataResponse) {
        // The loading bar goes away on the first response of any kind.
        owner.selfStockProgressBar.setVisibility(View.GONE);
        if (marketDataResponse.isPrimary()) {
            // Returns early while getScrollState() is nonzero, and this return also skips the next refresh
            // post.
            if (owner.stockList.getScrollState() != 0) {
                return;
            }
            if (marketDataResponse.getQuotes() == null || marketDataResponse.getQuotes().size() == 0) {
                // With no quotes returned, the list is still built from the local stocks. The
                // early return skips the sort and also the next refresh post.
                owner.checkLocalStocks();
                owner.stockAdapter.setData(owner.quoteMap);
                owner.stockList.setVisibility(View.VISIBLE);
                owner.tabLayout.setVisibility(View.VISIBLE);
                owner.addStockLayout.setVisibility(View.GONE);
                return;
            }
            List<UPMarketData> quotes = marketDataResponse.getQuotes();
            for (int i = 0; i < quotes.size(); i++) {
                UPMarketData marketData = quotes.get(i);
                // The key is "setCode-code", which StockListItemListener and DeleteConfirmListener split on
                // "-" to rebuild both parts.
                String getKey = marketData.setCode + "-" + marketData.code;

                // put replaces any older quote under the same key, so each stock keeps one entry.
                // Stocks missing from this response keep their last quote.
                owner.quoteMap.put(getKey, marketData);
            }
            // The current column and direction are applied again, so new prices do not undo a sort
            // the user chose.
            owner.sortQuotes(owner.sortColumn);
            owner.stockAdapter.setData(owner.quoteMap);
            owner.stockList.setVisibility(View.VISIBLE);
            owner.tabLayout.setVisibility(View.VISIBLE);
            owner.addStockLayout.setVisibility(View.GONE);
            owner.stockList.setBackgroundColor(owner.getResources().getColor(R.color.common_background));
            // Runs after the adapter update, so the fragment can reconcile its local stocks with
            // the quotes just stored.
            owner.checkLocalStocks();
        }
        //刷新自选数据
        owner.handler.postDelayed(owner.refreshRunnable, 2000);
    }
}
