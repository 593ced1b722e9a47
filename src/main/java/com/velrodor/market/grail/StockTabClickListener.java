/*
 * Opens the stock list at the tab stored in the clicked view's tag, using the fragment's
 * indexList; a missing or non-Integer tag throws on the cast.
 */
package com.velrodor.market.grail;

import android.view.View;

import com.velrodor.market.helper.MarketNavigator;

class StockTabClickListener implements View.OnClickListener {

    final GrailFragment fragment;

    StockTabClickListener(GrailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int tab = (Integer) v.getTag();
        MarketNavigator.openStockList(fragment.getContext(), fragment.indexList, tab);
    }
}
