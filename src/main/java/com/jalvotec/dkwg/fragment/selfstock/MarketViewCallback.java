/*
 * Declares the hooks a market screen's implementer supplies: wiring tabs, the banner header and an
 * auto-scrolling index pager, binding stock and trade-rank fields into TextViews, and reacting to
 * clicks, loading, refresh completion, errors and messages. Only the contract is given here, so
 * the order of calls is set by whoever drives an implementation.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.entity.MarketIndexTop;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.app.view.AutoScrollViewPager;

import java.util.List;

public interface MarketViewCallback {

    void refreshData();

    void setupTabs(TextView view,View quotesView, View[] views);

    void setupHeader(View[] quotesBackground, TextView quotesFlag, AutoScrollViewPager bannerPager, LinearLayout dotsLayout, List<MarketIndexTop.Banner> banners);

    void setupStockPager(AutoScrollViewPager indexPanel, LinearLayout indexDots, List<Stock> indexAll);

    void bindStockName(TextView title, Stock stock);

    void bindStockPrice(TextView nowPrice, Stock stock);

    void bindStockChange(TextView changePresent, Stock stock);

    void bindTradeName(TextView name, TradeUpDown tradeUpDown);

    void bindTradePrice(TextView nowPrice, TradeUpDown tradeUpDown);

    void bindTradeChange(TextView changePresent, TradeUpDown tradeUpDown);

    void onStockClick(Stock stock);

    void showLabel(View label, String todoTime, double time);

    void hideLoading();

    void onDataReady();

    void onError();

    void bindTradeVolume(TextView value, TradeUpDown tradeUpDown);

    void showMessage(String title, String code, String message);

    /**
     * Untyped hook: an implementer can use the two TYPE constants to tell argument sets apart, and
     * must check the count and types of args itself.
     */
    interface ArgsHandler{
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;
        void dispatch(Object... args);
    }

    void onRefreshDone();
}
