/*
 * Draws one money-flow chart for a security in a MarketStockTrendView, in a mode fixed at
 * creation. Modes 101 and 103 request a flow series with a point limit; other modes request single
 * id 100. Replies go to TrendDataCallback, which can merge in a second security from
 * setMarketData2 before drawing.
 */
package com.velrodor.market.stock.fragment;

import android.graphics.Rect;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.indicator.MoneyFlowView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情中心模块：资金流向Fragment
 */
public class MarketStockMoneyTrendFragment extends MarketBaseFragment {
    /**
     * Set only through newInstance; it picks the client, the request parameters, the renderer and
     * the chart width.
     */
    int mode = 100;
    MarketStockTrendView trendView;

    UPMarketData marketData2;

    private MarketClient dataManager;

    public static MarketStockMoneyTrendFragment newInstance(int type) {
        MarketStockMoneyTrendFragment fragment = new MarketStockMoneyTrendFragment();
        fragment.mode = type;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_money_trend_fragment;
    }

    @Override
    public void initViews(View view) {
        if (mode == 102 || mode == 103) {
            // Modes 102 and 103 pass 60000 as a second constructor argument; the other modes use
            // the default client.
            dataManager = new MarketClient(getContext(), 60000);
        } else {
            dataManager = new MarketClient(getContext());
        }
        trendView = view.findViewById(R.id.up_market_stock_money_trend_view);
        trendView.setRender(new MoneyFlowView(getContext(), mode, trendView));
        trendView.setData(marketData);

        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_left_text_width);
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
        int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_margin_left);

        int ldeeRight = 0;
        if (mode == 101) {
            ldeeRight = leftMargin;
        }
        // The right edge is the screen width minus both side paddings, minus leftMargin again in
        // mode 101. For example, a 1080 screen with padding 30 and leftMargin 100 gives 1020, or
        // 920 in mode 101.
        Rect zoneRect = new Rect(leftMargin, topMargin, DisplayUtil.getScreenWidth(getContext()) - paddingLeft * 2 - ldeeRight,
                getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_main_trend_view_height) - trendView.getPaddingBottom());
        trendView.setCustomRect(0, zoneRect);
    }

    public void setMarketData2(UPMarketData marketData) {
        this.marketData2 = marketData;
    }

    final boolean isFlowMode() {
        return mode == 101 || mode == 103;
    }

    @Override
    public void startRefreshData(int dataIndex) {
        if (marketData == null || dataManager == null) {
            return;
        }
        QueryParams params = new QueryParams(marketData.setCode, marketData.code);
        if (isFlowMode()) {
            params.setSingleId(1);
            // Mode 103 asks for 60 points and mode 101 for 30. TrendDataCallback repeats this rule
            // for the second security, so the two must change together.
            params.setLimit(mode == 103 ? 60 : 30);
        } else {
            params.setSingleId(100);
        }
        dataManager.requestType18(mode, params, new TrendDataCallback(this));
    }

    @Override
    public void onDismiss() {
        // Uses mode as the request id, matching the requestType18 call in startRefreshData.
        dataManager.clear(mode);
    }

    @Override
    public void setMarketData(UPMarketData marketData) {
        super.setMarketData(marketData);
        // trendView stays null until initViews runs, which can come after the parent pushes data
        // following a fragment transaction.
        if (marketData != null && trendView != null) {
            trendView.setData(marketData);
        }
    }
}
