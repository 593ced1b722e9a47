/*
 * Handles taps on the watched-stock list. A long press opens the stock menu unless a sort is
 * active. A plain tap rebuilds the shared list from quoteMap's keys and opens the market stock
 * pager at the tapped position.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.adapter.LeftStockAdapter;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

class StockListItemListener implements LeftStockAdapter.ItemListener {

    final SelfStockFragment owner;
    /**
     * The same list instance is reused on every tap and refilled each time.
     */
    final ArrayList list;

    StockListItemListener(SelfStockFragment selfStockFragment, ArrayList arrayList) {
        owner = selfStockFragment;
        list = arrayList;
    }

    @Override
    public void onItemLongClick(View view, int position, String key) {
        if (!owner.isSorting) {
            // The menu is offset from the row. For a 400×100 view, x is 400 / 4 = 100 and y is
            // (int)(-100 × 1.5) = -150, which places it above the row.
            owner.showStockMenu(key, position, view, view.getWidth() / 4, (int) (-view.getHeight() * 1.5));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Emptied first so that repeated taps do not pile up duplicate entries.
        if (list.size() > 0) {
            list.clear();
        }
        // The list follows quoteMap's key iteration order, and the tapped position is passed
        // unchanged, so that order must match the adapter's rows.
        for (String str : owner.quoteMap.keySet()) {
            UPMarketData marketData = new UPMarketData();
            String[] valArray = str.split("-");
            // The key format is "setCode-code", so index 1 is the code and index 0 is the integer setCode.
            marketData.code = valArray[1];
            marketData.setCode = Integer.parseInt(valArray[0]);
            list.add(marketData);
        }
        com.velrodor.market.helper.MarketNavigator.openStockList(owner.getContext(), list, position);
    }
}
