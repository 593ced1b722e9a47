package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.sdk.market.UPMarketData;

//大盘指数的走势图
class TrendDataCallback implements com.velrodor.sdk.market.b_2 {

    final SelfStockFragment owner;
    final MarketStockTrendView trendView;

    TrendDataCallback(SelfStockFragment selfStockFragment, MarketStockTrendView marketStockTrendView) {
        owner = selfStockFragment;
        trendView = marketStockTrendView;
    }

    /**
     * Fills the index chart and the price, change and ratio header from one index quote.
     */
    @Override
    public void a(com.velrodor.sdk.market.h response) {
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        // The chart is shown on the first callback even if the response failed.
        if (trendView.getVisibility() == View.GONE) {
            trendView.setVisibility(View.VISIBLE);
        }
        if (response.a()) {
            UPMarketData marketData = response.c();
            if (marketData == null) {
                return;
            }
            owner.showIndexSummary(marketData);
            trendView.setData(marketData);
            // While isFirstLoad is set, each successful quote also refreshes whichever of the
            // three tabs is selected, falling back to the third.
            if (owner.isFirstLoad) {
                if (owner.shanghaiTab.isSelected()) {
                    owner.refreshShanghai();
                } else if (owner.shenzhenTab.isSelected()) {
                    owner.refreshShenzhen();
                } else {
                    owner.refreshChinext();
                }
            }

            String price = com.velrodor.common.c.e_2.a(marketData.X, marketData.a);
            // One colour taken from Y is shared by price, change and ratio, so all three match.
            int color = com.velrodor.common.c.e_2.a(owner.getContext(), marketData.Y);
            owner.nowPriceView.setText(price);
            owner.nowPriceView.setTextColor(color);

            // For a special market state the change field shows text for ab and the ratio is
            // hidden; otherwise both numbers are shown and the ratio is made visible again.
            if (owner.isSpecialMarketType(marketData.ab)) {
                owner.changeValueView.setText(com.velrodor.market.f.f.c(owner.getContext(), marketData.ab));
                owner.changeValueView.setTextColor(com.velrodor.common.c.e_2.b(owner.getContext()));
                owner.changeRatioView.setVisibility(View.GONE);
            } else {
                owner.changeValueView.setText(com.velrodor.market.f.f.a(marketData.Y, marketData.a, marketData.X));
                owner.changeValueView.setTextColor(color);
                owner.changeRatioView.setText(com.velrodor.market.f.f.a(marketData.Z, marketData.Y, marketData.X));
                owner.changeRatioView.setTextColor(color);
                owner.changeRatioView.setVisibility(View.VISIBLE);
            }
        }
    }
}
