/*
 * Opens the stock detail screen for the share captured when a news row was bound. The share's
 * count is passed as the set code next to its code, matching how the fragment's "setCode-code"
 * keys are built.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.model.Share;

class NewsStockClickListener implements View.OnClickListener {
    final SelfNewsFragment.NewsAdapter adapter;
    final Share stock;

    NewsStockClickListener(SelfNewsFragment.NewsAdapter newsAdapter, Share stock2) {
        this.adapter = newsAdapter;
        this.stock = stock2;
    }

    @Override
    public void onClick(View view) {
        UPMarketData marketData = new UPMarketData();
        marketData.code = stock.code;
        marketData.setCode = stock.count;
        MarketNavigator.openStockDetail(adapter.fragment.getContext(), marketData);
    }
}
