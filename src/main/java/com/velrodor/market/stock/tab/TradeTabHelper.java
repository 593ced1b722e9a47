/*
 * Builds the trade area's tab strip and its pages, picking one of three page sets from the market
 * template and a feature flag, and routes market data to whichever page is showing. initTabs
 * creates the pages, wires the tab host and reopens the last tab used in that set. setMarketData,
 * tab clicks and restoreTab all end in selectTab, which styles the titles, switches the page and
 * pushes data. The last tab for each page set is kept in a static array, so it carries over to
 * later helper instances. initTabs must run before the other public methods, since they read
 * tabHost, pages or contentView.
 */
package com.velrodor.market.stock.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.MarketFeatureFlags;
import com.velrodor.market.stock.fragment.MarketStockBulkFragment;
import com.velrodor.market.stock.fragment.StockFiveFragment;
import com.velrodor.market.stock.fragment.StockTenFragment;
import com.velrodor.market.stock.fragment.StockTickFragment;
import com.velrodor.market.stock.fragment.StockTransFragment;
import com.velrodor.market.view.MarketFragmentTabHost;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 交易界面tab辅助类
 */
public final class TradeTabHelper implements MarketFragmentTabHost.OnTabChangedListener {

    /**
     * One slot for each tabMode value (0, 1, 2).
     */
    private static final int SAVED_TAB_COUNT = 3;
    /**
     * Static, so the tab chosen in each mode outlives this helper; every slot starts at 0, the
     * first tab.
     */
    private static int[] savedTabs = new int[SAVED_TAB_COUNT];

    private final Context context;
    private final Fragment ownerFragment;

    private String[] tabTitles;
    private MarketBaseFragment[] pages;
    /**
     * Indexes savedTabs: 0 for markets outside the template with two pages, and 1 or 2 for
     * template markets without or with the feature flag.
     */
    private int tabMode = 0;

    private View contentView;

    private UPMarketData marketData;
    /**
     * Pages refresh only while both this flag and the content view are visible.
     */
    private boolean isHostVisible;

    private MarketFragmentTabHost tabHost;

    public TradeTabHelper(Fragment fragment) {
        ownerFragment = fragment;
        context = fragment.getContext();
    }

    public void setMarketData(UPMarketData marketData) {
        this.marketData = marketData;
        // Only the current page receives the data; other pages get it when they are selected,
        // because selectTab pushes again.
        pushMarketData();
    }

    public void initTabs(View rootView, int template) {
        if (ColorUtils.isHsMarket(template)) {
            if (MarketFeatureFlags.isTradeEnabled()) {
                tabMode = 2;
                tabTitles = context.getResources().getStringArray(R.array.up_market_stock_trade_hs_l2_tab_titles);
                pages = new MarketBaseFragment[]{new StockTenFragment(), new StockTransFragment(), new MarketStockBulkFragment()};
            } else {
                tabMode = 1;
                tabTitles = context.getResources().getStringArray(R.array.up_market_stock_trade_hs_tab_titles);
                pages = new MarketBaseFragment[]{new StockFiveFragment(), new StockTickFragment(), new MarketStockBulkFragment()};
            }
        } else {
            tabMode = 0;
            tabTitles = context.getResources().getStringArray(R.array.up_market_stock_trade_tab_titles);
            pages = new MarketBaseFragment[]{new StockFiveFragment(), new StockTickFragment()};
        }
        // The tab host receives the owner's child fragment manager, so the pages are nested inside
        // the owner fragment.
        tabHost = rootView.findViewById(R.id.up_market_stock_trade_tab);
        tabHost.setup(ownerFragment.getChildFragmentManager(), R.id.up_market_stock_trade_fragment, pages);
        tabHost.setOnTabChangedListener(this);

        contentView = rootView.findViewById(R.id.up_market_stock_trade_content);
        contentView.setVisibility(View.VISIBLE);

        // Runs last because it selects a tab, which needs pages, tabHost and the tab views already
        // in place.
        buildTabViews();
    }

    private void buildTabViews() {
        // Titles and pages share indexes, so each title array is expected to have as many entries
        // as its page set.
        final View[] views = new View[tabTitles.length];
        for (int index = 0; index < tabTitles.length; index++) {
            views[index] = LayoutInflater.from(context).inflate(R.layout.up_market_stock_trade_tab_item, null);
            TextView tabTitle = (TextView) views[index].findViewById(R.id.up_market_tab_title);
            tabTitle.setText(tabTitles[index]);
        }
        tabHost.setTabs(views);

        // Reopens the saved tab for this mode; for example, savedTabs {0, 2, 1} with tabMode 1
        // reopens the third page.
        final int lastIndex = savedTabs[tabMode];
        selectTab(lastIndex);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        for (MarketBaseFragment fragment : pages) {
            // Refreshing stays on only when both flags are true, the same rule that setHostVisible
            // applies.
            fragment.setRefreshing(isHostVisible && visible);
        }
    }

    public boolean isContentVisible() {
        // Reads the visibility from the view itself rather than from a field.
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void setHostVisible(boolean visible) {
        isHostVisible = visible;
        for (MarketBaseFragment fragment : pages) {
            // Content visibility is read back from the view, so setContentVisible must already
            // have run for the new state to count.
            fragment.setRefreshing(visible && isContentVisible());
        }
    }

    public void restoreTab() {
        final int tabIndex = savedTabs[tabMode];
        // Goes through onTabSelected so the saved index is written again; nothing happens when the
        // current tab already matches.
        if (tabHost.getCurrentIndex() != tabIndex) {
            onTabSelected(tabIndex);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Recorded before switching so that a later helper in the same mode reopens this tab.
        savedTabs[tabMode] = index;

        selectTab(index);
    }

    /**
     * The data push comes after the page switch so that currentPage resolves to the newly shown
     * page.
     */
    private void selectTab(int tabIndex) {
        // 设置选中tab样式
        updateTabSelection(tabIndex);
        // 切换tab页面
        tabHost.selectTab(tabIndex);
        // 设置行情数据
        pushMarketData();
    }

    private void updateTabSelection(int tabIndex) {
        for (int index = 0; index < tabHost.getTabCount(); index++) {
            View view = tabHost.getTab(index);
            if ((index == tabIndex)) {
                ((TextView) view.findViewById(R.id.up_market_tab_title)).setSelected(true);
            } else {
                ((TextView) view.findViewById(R.id.up_market_tab_title)).setSelected(false);
            }
        }
    }

    private Fragment currentPage() {
        final int tabIndex = tabHost.getCurrentIndex();
        // Relies on the host's current index lining up with the pages array passed to setup.
        return pages[tabIndex];
    }

    private void pushMarketData() {
        final Fragment currentFragment = currentPage();
        // Covers every page type created in initTabs; marketData is still null if setMarketData
        // has not been called yet.
        if (currentFragment instanceof StockFiveFragment) {
            ((StockFiveFragment) currentFragment).setMarketData(marketData);
        } else if (currentFragment instanceof StockTickFragment) {
            ((StockTickFragment) currentFragment).setMarketData(marketData);
        } else if (currentFragment instanceof StockTenFragment) {
            ((StockTenFragment) currentFragment).setMarketData(marketData);
        } else if (currentFragment instanceof StockTransFragment) {
            ((StockTransFragment) currentFragment).setMarketData(marketData);
        } else if (currentFragment instanceof MarketStockBulkFragment) {
            ((MarketStockBulkFragment) currentFragment).setMarketData(marketData);
        }
    }
}
