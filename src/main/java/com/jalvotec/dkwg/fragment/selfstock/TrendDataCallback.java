/*
 * Handles the quote for one index trend view. Each primary response with a quote updates the index
 * summary and the trend view, and sets the large price, change and ratio texts. While isFirstLoad
 * is set, it also starts the minute-data refresh for whichever tab is selected. Non-primary
 * responses only hide the progress bar and reveal the view.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.sdk.market.UPMarketData;

//大盘指数的走势图
class TrendDataCallback implements com.velrodor.sdk.market.MarketDataListener {

    final SelfStockFragment owner;
    /**
     * Each instance draws into one trend view, so the fragment can give each index chart its own
     * callback.
     */
    final MarketStockTrendView trendView;

    TrendDataCallback(SelfStockFragment selfStockFragment, MarketStockTrendView marketStockTrendView) {
        owner = selfStockFragment;
        trendView = marketStockTrendView;
    }

    @Override
    public void onMarketData(com.velrodor.sdk.market.MarketDataResponse response) {
        owner.marketProgressBar.setVisibility(View.INVISIBLE);
        // The view is revealed on the first response, even one that is not primary or that has no
        // quote.
        if (trendView.getVisibility() == View.GONE) {
            trendView.setVisibility(View.VISIBLE);
        }
        if (response.isPrimary()) {
            UPMarketData marketData = response.getFirstQuote();
            // A primary response without a quote leaves every text and chart as it was.
            if (marketData == null) {
                return;
            }
            owner.showIndexSummary(marketData);
            trendView.setData(marketData);
            // When neither the Shanghai nor the Shenzhen tab is selected, the ChiNext refresh
            // runs.
            if (owner.isFirstLoad) {
                if (owner.shanghaiTab.isSelected()) {
                    owner.refreshShanghai();
                } else if (owner.shenzhenTab.isSelected()) {
                    owner.refreshShenzhen();
                } else {
                    owner.refreshChinext();
                }
            }

            // The price is formatted together with the quote's status.
            String price = com.velrodor.common.theme2.ColorUtils.formatPrice(marketData.close, marketData.status);
            // One colour taken from change is shared by price, change and ratio, so all three match.
            int color = com.velrodor.common.theme2.ColorUtils.getChangeColor(owner.getContext(), marketData.change);
            owner.nowPriceView.setText(price);
            owner.nowPriceView.setTextColor(color);

            // For a special market state the change field shows text for tradeStatus and the ratio is
            // hidden; otherwise both numbers are shown and the ratio is made visible again.
            if (owner.isSpecialMarketType(marketData.tradeStatus)) {
                owner.changeValueView.setText(com.velrodor.market.helper.MarketFormatter.getTradeStatusText(owner.getContext(), marketData.tradeStatus));
                // The neutral colour replaces the change colour, since no numeric change is shown
                // in this state.
                owner.changeValueView.setTextColor(com.velrodor.common.theme2.ColorUtils.getEqualColor(owner.getContext()));
                owner.changeRatioView.setVisibility(View.GONE);
            } else {
                // The change is formatted against status and close, and the ratio is built from
                // changeRate, change and close.
                owner.changeValueView.setText(com.velrodor.market.helper.MarketFormatter.formatValue(marketData.change, marketData.status, marketData.close));
                owner.changeValueView.setTextColor(color);
                owner.changeRatioView.setText(com.velrodor.market.helper.MarketFormatter.formatPercentChecked(marketData.changeRate, marketData.change, marketData.close));
                owner.changeRatioView.setTextColor(color);
                owner.changeRatioView.setVisibility(View.VISIBLE);
            }
        }
    }
}
