/*
 * On a click, looks up market data for the stock's ticker symbol with the adapter's context. When
 * data is found, it starts the stock screen with the data's code and its set code as a string.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.MarketDataApi;

class ThemeStockClickListener implements View.OnClickListener {
    final HomeFeedAdapter            adapter;
    final HomeTopicModel.ThemeStockList themeStock;

    ThemeStockClickListener(HomeFeedAdapter adapter, HomeTopicModel.ThemeStockList themeStock) {
        this.adapter = adapter;
        this.themeStock = themeStock;
    }

    @Override
    public void onClick(View v) {
        UPMarketData upMarketData = MarketDataApi.loadMarketData(adapter.context, themeStock.tickerSymbol);
        // When no data exists for the symbol, the click does nothing.
        if (upMarketData != null) {
            StockProxyActivity.start(adapter.context, upMarketData.code, upMarketData.setCode + "");
        }
    }
}
