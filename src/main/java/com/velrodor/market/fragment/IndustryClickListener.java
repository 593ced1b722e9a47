/*
 * Opens the stock list for a tapped hot-industry row, taking the position from the view's integer
 * tag and the list from the fragment's latest industry response.
 */
package com.velrodor.market.fragment;

import android.view.View;

import com.velrodor.market.helper.MarketNavigator;

/**
 * 内容的点击监听
 */
class IndustryClickListener implements View.OnClickListener {

    final HsFragment fragment;

    IndustryClickListener(HsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int idx = (int) v.getTag();
        MarketNavigator.openStockList(fragment.getContext(), fragment.industryList, idx);
    }
}
