/*
 * Builds and drives the tab bar on a stock detail page. setup picks tab fragments and a page type
 * from the UPMarketData category, setCode and code, and applies any pending tab request. It then
 * hands the fragments to MarketFragmentTabHost and creates a title and indicator view for each
 * one. The selected index for each page type lives in the static s_tabs, so it outlasts this
 * instance and carries over to later pages of the same type. Every switch restyles the tabs,
 * selects the tab in the host, then passes market data to the visible tab only.
 */
package com.velrodor.market.stock.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.common.AppConfig;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.widget.ViewStateHandler;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.MarketBaseWebFragment;
import com.velrodor.market.MarketFeatureFlags;
import com.velrodor.market.stock.fragment.MarketStockAdvisorFragment;
import com.velrodor.market.stock.fragment.NewsFragment;
import com.velrodor.market.stock.fragment.MarketStockMoneyFragment;
import com.velrodor.market.stock.fragment.GoldSilverSummaryFragment;
import com.velrodor.market.stock.fragment.MarketStockSzbSummaryFragment;
import com.velrodor.market.stock.fragment.StockConstituentFragment;
import com.velrodor.market.stock.fragment.StockFactorFragment;
import com.velrodor.market.subject.MarketSubjectFragment;
import com.velrodor.market.view.MarketFragmentTabHost;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

/**
 * 行情页：个股Tab的管理类
 */
public final class StockTabManager implements MarketFragmentTabHost.OnTabChangedListener {

    /**
     * Page types index s_tabs: 5 to 12 are named here, 1 to 4 are assigned inline for stock
     * categories, and 0 is the fallback that has a single news tab.
     */
    private static final int PAGE_TYPE_INDEX = 5;
    private static final int PAGE_TYPE_BOARD = 6;
    private static final int PAGE_TYPE_SZB = 7;
    private static final int PAGE_TYPE_HGT = 8;
    private static final int PAGE_TYPE_OTHER = 9;
    private static final int PAGE_TYPE_FUND = 10;
    private static final int PAGE_TYPE_SH = 11;
    private static final int PAGE_TYPE_MARGIN = 12;

    // 每种页面类型当前选中的Tab下标
    private static final int[] s_tabs = new int[] {0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * A one-shot request from outside to open a named tab. It is consumed and cleared on the next
     * setup call, matched or not.
     */
    private static String s_pendingTab = null;

    /**
     * Read once from the fragment and reused for every view and resource lookup, so the fragment
     * must be attached when this manager is built, or getContext() gives null.
     */
    private final Context mContext;
    private final Fragment mFragment;
    private int mPageType = 0;
    /**
     * Tab contents in tab order. setup writes this field, and the other public methods read it, so
     * setup has to run first.
     */
    private ViewStateHandler[] mFragments;
    private MarketFragmentTabHost mTabHost;
    private UPMarketData mMarketData;

    public StockTabManager(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
    }

    public static void setPendingTab(String tab) {
        s_pendingTab = tab;
    }

    public void setMarketData(UPMarketData marketData){
        mMarketData = marketData;
        // Only the tab on screen gets the new data now; the other tabs get it when they are
        // switched to.
        notifyCurrentFragment();
    }

    public void setup(View parentView, UPMarketData marketData) {
        mMarketData = marketData;
        // The order of additions below is the tab order, and every branch that adds tabs also sets
        // mPageType.
        ArrayList<ViewStateHandler> fragmentList = new ArrayList<>();
        // These two categories are checked before the market test, so they take this branch
        // whatever the setCode is.
        if(marketData.category == 8 || marketData.category == 18){
            fragmentList.add(NewsFragment.newInstance(1, marketData));
            fragmentList.add(marketData.category == 18 ?
                    new MarketStockSzbSummaryFragment() : new GoldSilverSummaryFragment());
            mPageType = PAGE_TYPE_SZB;
        }else if(ColorUtils.isCnMarket(marketData.setCode)) {
            if (marketData.category == 5) {
                // Only setCode 1 with this exact code gets the extra subject tab in front and its
                // own page type; other category 5 items share PAGE_TYPE_BOARD.
                if(marketData.setCode == 1 && "000001".equals(marketData.code)){
                    fragmentList.add(new MarketSubjectFragment().enableRefresh());
                    mPageType = PAGE_TYPE_SH;
                } else {
                    mPageType = PAGE_TYPE_BOARD;
                }
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                fragmentList.add(new MarketStockMoneyFragment());
            } else if (ColorUtils.isIndexCategory(marketData.category)) {
                fragmentList.add(new StockConstituentFragment());
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                if(marketData.category == 8){
                    fragmentList.add(StockFactorFragment.newInstance(2, marketData));
                    mPageType = PAGE_TYPE_FUND;
                } else {
                    mPageType = PAGE_TYPE_INDEX;
                }
            } else if (ColorUtils.isStockCategory(marketData.category)) {
                // The special-app list drops the advisor tab and the type 1 factor tab, and it
                // puts the money tab first.
                if(!AppConfig.isSpecialApp(mContext)) {
                    fragmentList.add(StockFactorFragment.newInstance(1, marketData));
                    if(MarketFeatureFlags.isTradeEnabled()){
                        fragmentList.add(new MarketStockAdvisorFragment());
                    }
                    fragmentList.add(StockFactorFragment.newInstance(2, marketData));
                    fragmentList.add(new MarketStockMoneyFragment());
                } else {
                    fragmentList.add(new MarketStockMoneyFragment());
                    fragmentList.add(StockFactorFragment.newInstance(2, marketData));
                }
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                fragmentList.add(NewsFragment.newInstance(2, marketData));
                fragmentList.add(NewsFragment.newInstance(3, marketData));
                if (ColorUtils.isWarrantCategory(marketData.category)) {
                    fragmentList.add(StockFactorFragment.newInstance(4, marketData));
                    // Four stock page types result: warrant with trade gives 2, warrant without
                    // gives 1, other stocks with trade give 4 and without give 3. The trade flag
                    // therefore picks a different s_tabs slot and so a different default tab.
                    mPageType = MarketFeatureFlags.isTradeEnabled() ? 2 : 1;
                } else {
                    mPageType = MarketFeatureFlags.isTradeEnabled() ? 4 : 3;
                }
            } else if(marketData.category == 19){
                fragmentList.add(new MarketStockMoneyFragment());
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                mPageType = PAGE_TYPE_MARGIN;
            }
        } else {
            if (marketData.category == 2) {
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                fragmentList.add(NewsFragment.newInstance(2, marketData));
                fragmentList.add(StockFactorFragment.newInstance(2, marketData));
                fragmentList.add(StockFactorFragment.newInstance(3, marketData));
                fragmentList.add(NewsFragment.newInstance(3, marketData));
                mPageType = PAGE_TYPE_HGT;
            } else if(ColorUtils.isOtherMarket(marketData.category)) {
                fragmentList.add(NewsFragment.newInstance(1, marketData));
                fragmentList.add(StockFactorFragment.newInstance(2, marketData));
                mPageType = PAGE_TYPE_OTHER;
            }
        }
        if (fragmentList.isEmpty()) {
            // Reached only when no branch added a tab; type 0 then holds the lone news tab.
            mPageType = 0;
            fragmentList.add(NewsFragment.newInstance(1, marketData));
        }
        mFragments = fragmentList.toArray(new ViewStateHandler[fragmentList.size()]);
        // Needs mFragments and mPageType already set, and must run before setupTabs, which opens
        // the tab stored in s_tabs[mPageType].
        applyPendingTab();
        mTabHost = parentView.findViewById(R.id.up_base_ui_nested_scroll_id_tab);
        // The host gets the same objects in the same order as mFragments, which currentFragment
        // depends on.
        mTabHost.setup(mFragment.getChildFragmentManager(), R.id.up_base_ui_nested_scroll_id_content, createFragments());
        mTabHost.setOnTabChangedListener(this);
        setupTabs();
    }

    private Fragment[] createFragments() {
        Fragment[] fragments = new Fragment[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            // Every handler must also be a Fragment, or this cast throws ClassCastException.
            fragments[i] = (Fragment) mFragments[i];
        }
        return fragments;
    }

    private void setupTabs() {
        View[] views = new View[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            RelativeLayout layout = new RelativeLayout(mContext);
            TextView title = new TextView(mContext);
            title.setId(R.id.up_market_tab_title);
            // This size only lasts until updateTabStyles runs from switchTab at the end of
            // setupTabs, which sets pixel sizes from resources.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(title, layoutParams);
            View indicator = new View(mContext);
            indicator.setId(R.id.up_market_tab_indicator);
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(2f));
            indicatorParams.leftMargin = dpToPx(10f);
            indicatorParams.rightMargin = dpToPx(10f);
            indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicator.setLayoutParams(indicatorParams);
            layout.addView(indicator);
            views[i] = layout;
            TextView titleView = views[i].findViewById(R.id.up_market_tab_title);
            titleView.setText(mFragments[i].getMessage(mContext));

            // With exactly two tabs, the 10dp insets are replaced by a margin from a dimension
            // resource.
            if(mFragments.length == 2) {
                int margin = mContext.getResources().getDimensionPixelSize(R.dimen.up_market_stock_factor_2_tab_indicator_margin);
                View indicator2 = views[i].findViewById(R.id.up_market_tab_indicator);
                RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicator2.getLayoutParams();
                indicatorLayoutParams.leftMargin = margin;
                indicatorLayoutParams.rightMargin = margin;
            }
        }

        // Up to six tabs go to setTabs; with more, the host's scrollable mode gets six and the
        // screen width.
        if (views.length > 6) {
            mTabHost.setScrollableTabs(views, 6, DisplayUtil.getScreenWidth(mContext));
        } else {
            mTabHost.setTabs(views);
        }
        // Opens the stored tab without writing s_tabs; only selectTab records a choice.
        switchTab(s_tabs[mPageType]);
    }

    private void applyPendingTab() {
        Class fragClass = null;
        int type = 0;
        // Maps the pending name to a fragment class and, for factor and news tabs, a subtype; an
        // unknown name leaves fragClass null, so nothing changes.
        if (s_pendingTab != null) {
            if ("money".equals(s_pendingTab)) {
                fragClass = MarketStockMoneyFragment.class;
            } else if("dynamic".equals(s_pendingTab)){
                fragClass = StockFactorFragment.class;
                type = 1;
            } else if("brief".equals(s_pendingTab)){
                fragClass = StockFactorFragment.class;
                type = 2;
            } else if("qa".equals(s_pendingTab)) {
                fragClass = StockFactorFragment.class;
                type = 4;
            } else if ("news".equals(s_pendingTab)) {
                fragClass = NewsFragment.class;
                type = 1;
            } else if ("notice".equals(s_pendingTab)) {
                fragClass = NewsFragment.class;
                type = 2;
            } else if ("research".equals(s_pendingTab)) {
                fragClass = NewsFragment.class;
                type = 3;
            }
        }
        s_pendingTab = null;
        if(fragClass == null){
            return;
        }
        // Compares exact classes with getClass() and keeps the last match. Example: "brief" on a
        // stock page, not special app, trade off, builds [factor 1, factor 2, money, news 1, news
        // 2, news 3], so s_tabs[3] becomes 1.
        for(int i = 0; i < mFragments.length; i++){
            if(mFragments[i].getClass() == fragClass){
                if(fragClass == StockFactorFragment.class){
                    // For StockFactorFragment, the subtype is read through getTabType.
                    int sType = ((StockFactorFragment) mFragments[i]).getTabType();
                    if(sType == type){
                        s_tabs[mPageType] = i;
                    }
                }else if(fragClass == NewsFragment.class){
                    int sType = ((NewsFragment) mFragments[i]).getNewsType();
                    if(sType == type){
                        s_tabs[mPageType] = i;
                    }
                }else {
                    s_tabs[mPageType] = i;
                }
            }
        }
    }

    public void setFragmentsUserVisible(boolean userVisible) {
        for (ViewStateHandler fragment : mFragments) {
            // Sends the flag to every tab's setRefreshing, shown or not.
            fragment.setRefreshing(userVisible);
        }
    }

    public void restoreSelection() {
        // s_tabs is shared across instances, so another page of this type may have changed it
        // since this host last switched.
        int index = s_tabs[mPageType];
        if (mTabHost.getCurrentIndex() != index) {
            selectTab(index);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Taps go through selectTab so the choice is remembered for this page type.
        selectTab(index);
    }

    private void selectTab(int index) {
        s_tabs[mPageType] = index;
        switchTab(index);
    }

    private void switchTab(int index) {
        // notifyCurrentFragment reads the host's current index, so it must come after
        // mTabHost.selectTab, or the previous tab would get the data.
        updateTabStyles(index);
        mTabHost.selectTab(index);
        notifyCurrentFragment();
    }

    private void updateTabStyles(int currentIndex) {
        int smallSize = mContext.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_tab_title_size);
        int bigSize = mContext.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_tab_title_selected_size);
        int tabCount = mTabHost.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = mTabHost.getTab(i);
            TextView titleView = tab.findViewById(R.id.up_market_tab_title);
            View indicator = tab.findViewById(R.id.up_market_tab_indicator);
            if (i == currentIndex) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.common_selected_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigSize);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // A lone tab shows no indicator.
                indicator.setVisibility(tabCount > 1 ? View.VISIBLE : View.GONE);
                indicator.setBackgroundColor(mContext.getResources().getColor(R.color.common_selected_color));
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.up_common_unselected_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
                titleView.setTypeface(Typeface.DEFAULT);
                indicator.setVisibility(View.GONE);
            }
        }
    }

    private ViewStateHandler currentFragment() {
        // Host indices line up with mFragments because both come from the same array in setup.
        return mFragments[mTabHost.getCurrentIndex()];
    }

    private void notifyCurrentFragment() {
        ViewStateHandler handler = currentFragment();
        // Only these two base types take market data; other handlers are skipped.
        if(handler instanceof MarketBaseFragment){
            ((MarketBaseFragment) handler).setMarketData(mMarketData);
        } else if(handler instanceof MarketBaseWebFragment){
            ((MarketBaseWebFragment) handler).setMarketData(mMarketData);
        }
    }

    private int dpToPx(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 2dp gives 5.5 + 0.5, so 6 px.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

}
