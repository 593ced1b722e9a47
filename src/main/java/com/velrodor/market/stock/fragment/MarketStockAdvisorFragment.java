package com.velrodor.market.stock.fragment;

import android.content.Context;

import com.velrodor.market.MarketBaseWebFragment;

/**
 * 投顾 tab of a stock page. StockTabManager adds it only when trading is enabled
 * (MarketFeatureFlags.isTradeEnabled(), off in this build); the advisor service's page is not part
 * of this build, so the tab shows no page.
 */
public class MarketStockAdvisorFragment extends MarketBaseWebFragment {

    /**
     * The title is fixed. The context argument is not used.
     */
    @Override
    public String getTitle(Context context) {
        return "投顾";
    }
}
