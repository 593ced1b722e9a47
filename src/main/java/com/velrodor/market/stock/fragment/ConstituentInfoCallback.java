/*
 * Passes the theme stock ids loaded for a category 8 code to the constituent adapter as its filter
 * ids.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.common.theme.ThemeCallback;
import com.velrodor.common.theme.ThemeResult;

class ConstituentInfoCallback implements ThemeCallback {
    final StockConstituentFragment fragment;

    ConstituentInfoCallback(StockConstituentFragment stockConstituentFragment) {
        fragment = stockConstituentFragment;
    }

    @Override
    public void onResult(ThemeResult result) {
        // Failed results, and results arriving after the fragment is detached, are dropped.
        if (fragment.isAdded() && result.isSuccess()) {
            fragment.adapter.setFilterIds(result.getStocks());
        }
    }
}
