/*
 * Web tab for a stock whose page is chosen by tabType. newInstance sets the tab and stock, and
 * getTitle picks a label per tab and market. startRefreshData builds the matching URL and loads it
 * when the view is created or shown again. Links opened from the page go to
 * MarketStockWebViewActivity after UrlRouter resolves them.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseWebFragment;
import com.velrodor.market.activity.MarketStockWebViewActivity;
import com.velrodor.sdk.market.UPMarketData;

public class StockFactorFragment extends MarketBaseWebFragment {
    /**
     * Tab kinds accepted by newInstance; any other value gets a null title and loads no page.
     */
    public static final int TAB_MONITOR = 1;
    public static final int TAB_F10 = 2;
    public static final int TAB_FINANCE = 3;
    public static final int TAB_QA = 4;

    private int tabType;

    /**
     * 新建StockFactorFragment
     *
     * @param tabType 对应的标签类型
     * @param marketData 行情数据
     * @return 新的StockFactorFragment
     */
    public static StockFactorFragment newInstance(int tabType, UPMarketData marketData) {
        StockFactorFragment f = new StockFactorFragment();
        f.tabType = tabType;
        f.marketData = marketData;
        return f;
    }

    public int getTabType() {
        return tabType;
    }

    @Override
    public String getTitle(Context context) {
        if (tabType == TAB_MONITOR) {
            return context.getString(R.string.up_market_stock_factor_tab_dsx);
        } else if (tabType == TAB_F10) {
            // Set code 2 and US markets share one title, and every other market, null marketData
            // included, gets the F10 title.
            if (marketData != null && (marketData.setCode == 2 || ColorUtils.isUsMarket(marketData.setCode))) {
                return context.getString(R.string.up_market_stock_factor_tab_gs);
            } else {
                return context.getString(R.string.up_market_stock_factor_tab_f10);
            }
        } else if (tabType == TAB_FINANCE) {
            return context.getString(R.string.up_market_stock_factor_tab_cw);
        } else if (tabType == TAB_QA) {
            return context.getString(R.string.up_market_stock_factor_tab_qa);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is enabled and the first load starts as soon as the view exists.
        setRefreshEnabled(true);
        startRefreshData(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab asks for a reload, and the load-state check in startRefreshData
        // decides whether it actually runs.
        if (!hidden) {
            startRefreshData(1);
        }
    }

    @Override
    public void startRefreshData(int curPagePos) {
        if (marketData == null) {
            return;
        }

        // Only load states 0 and 3 allow a new load, and any other state from getLoadState returns
        // without loading.
        if (getLoadState() != 0 && getLoadState() != 3) {
            return;
        }

        String url = null;
        if (tabType == TAB_MONITOR) {
            // The code goes in as sc and the set code as mc, so code 600000 with set code 1 gives
            // ...?sc=600000&mc=1.
            url = Uri.parse("https://monitor.partner.example/monitor/gc/h5").buildUpon()
                    .appendQueryParameter("sc", marketData.code)
                    .appendQueryParameter("mc", String.valueOf(marketData.setCode))
                    .toString();
        } else if (tabType == TAB_F10) {
            // Set code 2 is checked first, then US markets, then category 8, which uses the bare
            // code as the path with no .html suffix; all others get code.html.
            if (marketData.setCode == 2) {
                url = Uri.parse("https://f.marketinfo.example/hk/mobile").buildUpon().appendPath(marketData.code + ".html").toString();
            } else if (ColorUtils.isUsMarket(marketData.setCode)) {
                url = Uri.parse("https://f.marketinfo.example/us/mobile").buildUpon().appendPath(marketData.code + ".html").toString();
            } else if (marketData.category == 8) {
                url = Uri.parse("https://theme.marketinfo.example/mobile").buildUpon().appendPath(marketData.code).toString();
            } else {
                url = Uri.parse("https://f.marketinfo.example/mobile").buildUpon().appendPath(marketData.code + ".html").toString();
            }
        } else if (tabType == TAB_FINANCE) {
            // Finance pages exist only for set code 2 and US markets, so other stocks leave url
            // null and nothing loads.
            if (marketData.setCode == 2) {
                url = Uri.parse("https://f.marketinfo.example/hk/finace/mobile").buildUpon().appendPath(marketData.code + ".html").toString();
            } else if (ColorUtils.isUsMarket(marketData.setCode)) {
                url = Uri.parse("https://f.marketinfo.example/us/finace/mobile").buildUpon().appendPath(marketData.code + ".html").toString();
            }
        } else if (tabType == TAB_QA) {
            url = Uri.parse("https://interact.marketinfo.example").buildUpon().appendPath(marketData.code + ".html").toString();
        }
        if (url != null) {
            loadUrl(url);
        }
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(getActivity(), MarketStockWebViewActivity.class);
        // The link passes through UrlRouter.resolveUrl before becoming the intent data.
        intent.setData(Uri.parse(UrlRouter.resolveUrl(getActivity(), url)));
        // Compares the current tab's title with the literal 互动, so showMore is added only when
        // getTitle returns that text.
        if (TextUtils.equals("互动", getTitle(getContext()))) {
            intent.putExtra("showMore", true);
        }
        startActivity(intent);
    }

    @Override
    public void stopRefreshData() {

    }
}
