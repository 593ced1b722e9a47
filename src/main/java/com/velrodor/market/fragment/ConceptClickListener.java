/*
 * Opens the stock list for a tapped hot-concept row, using the row index stored as the view's tag
 * to pick an entry from the fragment's latest concept list.
 */
package com.velrodor.market.fragment;

import android.view.View;

import com.velrodor.market.helper.MarketNavigator;

/**
 * 内容的点击监听
 */
class ConceptClickListener implements View.OnClickListener {

    final HsFragment fragment;

    ConceptClickListener(HsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int idx = (int) v.getTag();
        MarketNavigator.openStockList(fragment.getContext(), fragment.conceptList, idx);
    }
}
