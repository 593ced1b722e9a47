package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

/**
 * Opens the stock list screen with every selected stock, starting at the clicked position.
 */
class StockListClickListener implements View.OnClickListener {
    final StockGridFragment.StockAdapter adapter;
    final int position;

    StockListClickListener(StockGridFragment.StockAdapter stockAdapter, int pos) {
        this.adapter = stockAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The selection list is rebuilt from scratch on each click, so stale entries from an
        // earlier click never carry over.
        if (adapter.fragment.selectedItems.size() > 0) {
            adapter.fragment.selectedItems.clear();
        }
        for (String key : adapter.fragment.selectedStocks.keySet()) {
            UPMarketData marketData = new UPMarketData();
            // Keys have the form "setCode-code", for example "1-600000" gives set code 1 and code
            // "600000". A key without a dash makes parts[1] throw.
            String[] parts = key.split("-");
            marketData.code = parts[1];
            marketData.setCode = Integer.parseInt(parts[0]);
            adapter.fragment.selectedItems.add(marketData);
        }
        MarketNavigator.openStockList(adapter.fragment.getContext(), adapter.fragment.selectedItems, position);
    }
}
