/*
 * Click listener that opens a stock page for a theme stock: it loads market data for the stock's
 * tickerSymbol with the owning adapter's context and, when found, starts StockProxyActivity with
 * the code and setCode.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.UPMarketData;

class ThemeStockClick implements View.OnClickListener {

    final  HomeTopicModel.ThemeStockList stock;
    final FeedAdapter2 owner;

    ThemeStockClick(FeedAdapter2 feedAdapter2, HomeTopicModel.ThemeStockList stockList) {
        this.owner=feedAdapter2;
        stock=stockList;

    }

    @Override
    public void onClick(View v) {
        UPMarketData marketData = MarketDataApi.loadMarketData(owner.context, stock.tickerSymbol);
        // No data for the symbol means the click does nothing and shows no message.
        if (marketData != null) {
            StockProxyActivity.start(owner.context, marketData.code, "" + marketData.setCode);
        }

    }
}
