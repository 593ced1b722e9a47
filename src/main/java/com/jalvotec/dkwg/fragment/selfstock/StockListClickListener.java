package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import java.util.ArrayList;

import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

/**
 * Opens the stock list screen with every stock of the funds list, starting at the clicked
 * position.
 */
class StockListClickListener implements View.OnClickListener {
    final SelfFundsFragment.FundsAdapter adapter;
    final int position;

    StockListClickListener(SelfFundsFragment.FundsAdapter stockAdapter, int pos) {
        this.adapter = stockAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The list is rebuilt from the adapter's keys on each click.
        ArrayList<UPMarketData> items = new ArrayList<>();
        for (String key : adapter.keys) {
            UPMarketData marketData = new UPMarketData();
            // Keys have the form "setCode-code", for example "1-600000" gives set code 1 and code
            // "600000". A key without a dash makes parts[1] throw.
            String[] parts = key.split("-");
            marketData.code = parts[1];
            marketData.setCode = Integer.parseInt(parts[0]);
            items.add(marketData);
        }
        MarketNavigator.openStockList(adapter.context, items, position);
    }
}
