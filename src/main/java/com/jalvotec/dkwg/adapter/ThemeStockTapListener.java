/*
 * Opens a theme stock's detail screen on tap. It looks up market data by ticker symbol with the
 * owning adapter's context and starts StockProxyActivity with the code and set code.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.velrodor.sdk.market.UPMarketData;

class ThemeStockTapListener implements View.OnClickListener {
    final HomeFeedAdapter owner;
    final HomeTopicModel.ThemeStockList stock;

    ThemeStockTapListener(HomeFeedAdapter owner, HomeTopicModel.ThemeStockList stock) {
        this.owner = owner;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        UPMarketData data = com.velrodor.sdk.market.MarketDataApi.loadMarketData(owner.context, stock.tickerSymbol);
        // When no market data is found, the tap does nothing.
        if (data == null) {
            return;
        }
        StockProxyActivity.start(owner.context, data.code, "" + data.setCode);
    }
}
