/*
 * Drives the trend area: six pages (two minute charts and four K-line charts) behind a tab strip,
 * a popup on the last tab that picks a minute option, an indicator panel, and save/restore of page
 * state. initView wires the host, sizes the chart area, applies any pending period and switches to
 * the remembered tab. Tab clicks go to selectTab, except on the last tab, which opens the popup
 * and leaves TrendPopupClickListener to finish the switch. switchTab styles the tabs, shows the
 * page, reloads it and pushes market data, in that order. lastTabIndex, clickedOption and
 * pendingPeriod are static, so they carry over to later instances.
 */
package com.velrodor.market.stock.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.base.ui.widget.FixedPopupWindow;
import com.velrodor.common.UrlConstants;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.stock.fragment.StockKLineFragment;
import com.velrodor.market.stock.fragment.StockMinuteFragment;
import com.velrodor.market.view.MarketFragmentTabHost;
import com.velrodor.market.view.MarketStockTrendExtraView;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

/**
 * 走势tab辅助类
 */
public final class TrendTabController implements View.OnClickListener, KpmsPanel.PanelHost,
        MarketFragmentTabHost.OnTabChangedListener, MarketStockTrendView.TrendCallback {

    /**
     * Remembered tab shared by every instance; written by selectTab and applyPendingPeriod.
     */
    private static int lastTabIndex = 0;
    /**
     * Popup option last clicked, -1 before any click; shared so that new instances and
     * refreshTabState can see it.
     */
    static int clickedOption = -1;
    /**
     * Set through setPendingPeriod before initView, and used and cleared there.
     */
    private static String pendingPeriod = null;

    private final Context context;
    private final Fragment ownerFragment;
    private final boolean isLandscape;

    private String[] tabTitles;
    private String[] minuteOptions;
    /**
     * The last tab index, derived in initView from the title count; this tab opens the popup
     * instead of switching directly.
     */
    int popupTabIndex;

    MarketFragmentTabHost tabHost;
    private MarketStockTrendExtraView extraView;
    private final KpmsPanel kpmsPanel;
    private FixedPopupWindow popup;

    private UPMarketData marketData;
    /**
     * Latest data reported back by the chart callback, kept apart from marketData and persisted by
     * saveState.
     */
    private UPMarketData maskData;
    private RefreshListener refreshListener;

    /**
     * Index order matters: 0 and 1 are minute pages and 2 to 5 are K-line pages, which isKLineTab
     * and isPremium depend on. Each fragment gets this controller as its callback.
     */
    private MarketBaseFragment[] pages = new MarketBaseFragment[]{
            StockMinuteFragment.newInstance(1, this),
            StockMinuteFragment.newInstance(5, this),
            StockKLineFragment.newInstance(1, this),
            StockKLineFragment.newInstance(2, this),
            StockKLineFragment.newInstance(3, this),
            StockKLineFragment.newInstance(4, this)
    };
    /**
     * Starts from the shared clickedOption so that a new instance shows the option chosen last.
     */
    private int minuteOption = clickedOption;
    private View.OnClickListener popupItemListener = new TrendPopupClickListener(this);

    @Override
    public Fragment getFragment() {
        return currentPage();
    }

    public TrendTabController(Fragment fragment, RefreshListener listener) {
        ownerFragment = fragment;
        refreshListener = listener;
        context = fragment.getContext();
        isLandscape = MarketFormatter.isStockLandActivity(context);
        kpmsPanel = new KpmsPanel(context, this);
    }

    public static void setPendingPeriod(String period) {
        pendingPeriod = period;
    }

    public void setMarketData(UPMarketData marketData) {
        this.marketData = marketData;
        // The panel gets every update, but only the current page has the data pushed to it.
        kpmsPanel.setMarketData(marketData);
        pushMarketData();
    }

    public void initView(View rootView, UPMarketData marketData) {
        this.marketData = marketData;
        tabTitles = context.getResources().getStringArray(R.array.up_market_stock_trend_tab_titles);
        minuteOptions = context.getResources().getStringArray(R.array.up_market_stock_minute_option);
        // With titles of length n, the popup tab is index n - 1.
        popupTabIndex = tabTitles.length - 1;

        tabHost = rootView.findViewById(R.id.up_market_stock_trend_tab);
        tabHost.setup(ownerFragment.getChildFragmentManager(), R.id.up_market_stock_trend_fragment, pages);
        tabHost.setOnTabChangedListener(this);

        extraView = rootView.findViewById(R.id.up_market_stock_trend_extra_view);
        extraView.setOnClickListener(this);

        // applyPendingPeriod must come before buildTabViews, because buildTabViews switches to
        // lastTabIndex.
        adjustFragmentHeight(rootView);
        setupSceneButton(rootView, marketData);
        kpmsPanel.bindViews(rootView, marketData);
        applyPendingPeriod();
        buildTabViews();
    }

    private void adjustFragmentHeight(View rootView) {
        // In landscape the chart gets the screen height minus the handicap and tab heights, e.g.
        // 1080 - 200 - 80 = 800 px. Portrait screens under 1920 px use a smaller fixed height, and
        // taller ones keep the layout height.
        int screenHeight = DisplayUtil.getScreenHeight(context);
        if (isLandscape) {
            View fragmentView = rootView.findViewById(R.id.up_market_stock_trend_fragment);
            fragmentView.getLayoutParams().height =
                    screenHeight - context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_handicap_height_land) - context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_tab_height);
        } else if (screenHeight < 1920) {
            View fragmentView = rootView.findViewById(R.id.up_market_stock_trend_fragment);
            fragmentView.getLayoutParams().height =
                    context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_fragment_small_height);
        }
    }

    private void setupSceneButton(View rootView, UPMarketData marketData) {
        // Categories 9 and 17 fall into the hiding branch, like markets outside the template. The
        // null checks allow layouts that lack these views.
        if (ColorUtils.isHsMarket(marketData.category) && marketData.category != 9 && marketData.category != 17) {
            View sceneGpc = rootView.findViewById(R.id.up_market_stock_scene_gpc);
            if (sceneGpc != null) {
                sceneGpc.setOnClickListener(this);
            }
        } else {
            View sceneContainer = rootView.findViewById(R.id.up_market_stock_scene_container);
            if (sceneContainer != null) {
                sceneContainer.setVisibility(View.GONE);
            }
        }
    }

    private void buildTabViews() {
        View[] views = new View[tabTitles.length];
        // Tab views are taken from the children of one inflated layout, while the array is sized
        // by the title count, so the layout must have no more children than there are titles.
        LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.up_market_stock_trend_tab, null);
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            views[i] = tabLayout.getChildAt(i);
        }
        tabHost.setTabs(views);

        // Uses switchTab rather than selectTab because lastTabIndex already holds the target.
        switchTab(lastTabIndex);
    }

    private void applyPendingPeriod() {
        if (pendingPeriod != null) {
            // Any other period leaves lastTabIndex unchanged. The pending value is cleared either
            // way, so it takes effect only once.
            if ("minute".equals(pendingPeriod)) {
                lastTabIndex = 0;
            } else if ("day".equals(pendingPeriod)) {
                lastTabIndex = 2;
            }
        }
        pendingPeriod = null;
    }

    public void forwardOption(int optionIndex) {
        MarketBaseFragment fragment = currentPage();
        if (fragment != null) {
            fragment.setState(optionIndex);
        }
    }

    public void setPagesVisible(boolean visible) {
        for (MarketBaseFragment fragment : pages) {
            fragment.setRefreshing(visible);
        }
    }

    public void refreshTabState() {
        boolean isSameTab = tabHost.getCurrentIndex() == lastTabIndex;
        // On a non-popup tab the option is irrelevant. On the popup tab, a differing clickedOption
        // (e.g. 3 against a local 1 after another instance changed it) forces a full selectTab so
        // that the title and period are redone.
        boolean isSameSubTab = !isPopupTab(lastTabIndex) || minuteOption == clickedOption;
        if (isSameTab && isSameSubTab) {
            onPageSelected();
        } else {
            selectTab(lastTabIndex);
        }
    }

    /**
     * Also called by TrendPopupClickListener when the popup tab is already current, to reload it
     * with the new option.
     */
    final void onPageSelected() {
        kpmsPanel.updateSelected(isKLineTab(), tabHost.getCurrentIndex());
        MarketBaseFragment fragment = currentPage();
        fragment.loadData();
        if (fragment instanceof StockKLineFragment) {
            applyKLinePeriod((StockKLineFragment) fragment);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The panel selection is refreshed only when becoming visible, but pages are refreshed
            // in both cases.
            kpmsPanel.refreshSelection(isKLineTab(), tabHost.getCurrentIndex());
        }
        onOptionChanged();
    }

    @Override
    public void onOptionChanged() {
        // Every page refreshes, not only the current one.
        for (MarketBaseFragment fragment : pages) {
            if (fragment instanceof StockMinuteFragment) {
                ((StockMinuteFragment) fragment).refreshWhenReady();
            } else if (fragment instanceof StockKLineFragment) {
                ((StockKLineFragment) fragment).refreshData();
            }
        }
    }

    private void applyKLinePeriod(StockKLineFragment fragment) {
        if (!isPopupTab(tabHost.getCurrentIndex())) {
            return;
        }
        // Outside the popup tab the page keeps its own period. On the popup tab, options 1 to 4
        // map to periods 5 to 8, and anything else (including 0 and -1) maps to 4; for example,
        // option 2 gives 6.
        if (minuteOption == 1) {
            fragment.setKLinePeriod(5);
        } else if (minuteOption == 2) {
            fragment.setKLinePeriod(6);
        } else if (minuteOption == 3) {
            fragment.setKLinePeriod(7);
        } else if (minuteOption == 4) {
            fragment.setKLinePeriod(8);
        } else {
            fragment.setKLinePeriod(4);
        }
    }

    @Override
    public void onCrossStateChanged(boolean visible) {
        // Guards calls that arrive before initView has found the view.
        if (extraView == null) {
            return;
        }
        if (visible) {
            extraView.setVisibility(View.VISIBLE);
        } else {
            extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTopLayerClick(boolean isKlineMode, int tabIndex) {
        kpmsPanel.switchOption(isKlineMode, tabIndex);
    }

    @Override
    public void onBottomLayerClick(boolean isKlineMode, int tabIndex) {
        kpmsPanel.openOptionDialog(isKlineMode, tabIndex, isLandscape);
    }

    @Override
    public void onSubLayerClick(int styleType) {
        // Opens a fixed web page through the router. Style types that match neither check are
        // ignored.
        if (MarketIndexUtils.isDdIndex(styleType)) {
            UrlRouter.open(context, "https://auth.market-app.example/check/auth.html?project=l2");
        } else if (MarketIndexUtils.isSpecialIndex(styleType)) {
            UrlRouter.open(context, UrlConstants.VIP_CENTER_URL);
        }
    }

    @Override
    public void onMainRectClick() {
        kpmsPanel.switchOption(true, 0);
    }

    @Override
    public void onSubLayerTap(int styleType) {
        kpmsPanel.switchOption(false, styleType);
    }

    @Override
    public void onExtraViewsChanged(List<MarketStockTrendExtraView.TrendItem> layoutEntries) {
        if (extraView != null) {
            extraView.setItemList(layoutEntries);
        }
    }

    @Override
    public void onLayoutReset() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    @Override
    public void onDataUpdated(UPMarketData marketData) {
        // Only stored here; getCurrentData hands it back to the charts.
        maskData = marketData;
    }

    @Override
    public UPMarketData getCurrentData() {
        return maskData;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_stock_scene_gpc) {
        } else if (v.getId() == R.id.up_market_shader_view) {
            dismissPopup();
        }
    }

    public MarketBaseFragment currentPage() {
        // Reads the host's index, so it can only be used after initView.
        return pages[tabHost.getCurrentIndex()];
    }

    @Override
    public boolean isAdvanced() {
        return tabHost.getCurrentIndex() == 0;
    }

    @Override
    public boolean isPremium() {
        return tabHost.getCurrentIndex() == 2;
    }

    final boolean isPopupTab(int tabIndex) {
        return tabIndex == popupTabIndex;
    }

    private boolean isKLineTab() {
        // Indexes 2 and up are K-line pages.
        return tabHost.getCurrentIndex() >= 2;
    }

    @Override
    public void onTabSelected(int index) {
        // The popup tab does not switch right away; the switch happens once an option is picked.
        if (isPopupTab(index)) {
            showMinutePopup();
        } else {
            selectTab(index);
        }
    }

    final void selectTab(int tabIndex) {
        // Stored first because switchTab styles lastTabIndex, which must already be the new tab.
        lastTabIndex = tabIndex;
        switchTab(tabIndex);
    }

    private void switchTab(int tabIndex) {
        // Styles lastTabIndex, which equals tabIndex on both callers. The page switch must come
        // before onPageSelected and pushMarketData, because both read the current index.
        updateTabStyles(lastTabIndex);
        tabHost.selectTab(tabIndex);
        onPageSelected();
        pushMarketData();
    }

    private void updateTabStyles(int tabIndex) {
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_tab_title_size);
        int selectedTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_tab_title_selected_size);

        for (int i = 0; i < tabHost.getTabCount(); i++) {
            RelativeLayout tabView = (RelativeLayout) tabHost.getTab(i);
            TextView titleView = (TextView) tabView.getChildAt(0);
            View indicator = tabView.getChildAt(1);
            if (i == tabIndex) {
                titleView.setSelected(true);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                indicator.setVisibility(View.VISIBLE);
            } else {
                titleView.setSelected(false);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                titleView.setTypeface(Typeface.DEFAULT);
                // ImageView indicators stay visible on unselected tabs.
                if (!(indicator instanceof ImageView)) {
                    indicator.setVisibility(View.GONE);
                }
            }
        }
        // Leaving the popup tab resets its title to the default, while landing on it shows the
        // shared clickedOption.
        setMinuteOption(isPopupTab(tabIndex) ? clickedOption : -1);
    }

    final void pushMarketData() {
        Fragment currentPage = currentPage();
        if (currentPage instanceof StockMinuteFragment) {
            ((StockMinuteFragment) currentPage).setMarketData(marketData);
        } else if (currentPage instanceof StockKLineFragment) {
            ((StockKLineFragment) currentPage).setMarketData(marketData);
        }
    }

    private View getPopupAnchorView() {
        return tabHost.getTab(popupTabIndex);
    }

    final void setMinuteOption(int option) {
        minuteOption = option;
        TextView popupTitle = (TextView) getPopupAnchorView().findViewById(R.id.up_market_tab_title);
        // A negative option shows the default title; otherwise the option must be a valid index
        // into minuteOptions.
        popupTitle.setText(option < 0 ? tabTitles[popupTabIndex] : minuteOptions[option]);
    }

    final void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            // Cleared so that the next open builds a fresh window.
            popup = null;
        }
    }

    private void showMinutePopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.up_market_stock_minute_popup_view, null);
        contentView.findViewById(R.id.up_market_shader_view).setOnClickListener(this);
        // Five option rows are tagged 0 to 4, and TrendPopupClickListener reads each tag back as
        // the option.
        TextView[] optionViews = new TextView[]{
                contentView.findViewById(R.id.up_market_title_1),
                contentView.findViewById(R.id.up_market_title_2),
                contentView.findViewById(R.id.up_market_title_3),
                contentView.findViewById(R.id.up_market_title_4),
                contentView.findViewById(R.id.up_market_title_5)
        };
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setTag(i);
            optionViews[i].setText(minuteOptions[i]);
            optionViews[i].setOnClickListener(popupItemListener);
            // Marks the current option as selected; -1 marks none.
            if (i == minuteOption) {
                optionViews[i].setSelected(true);
            }
        }
        View popupContent = contentView.findViewById(R.id.up_market_content_view);
        int[] location = new int[2];
        View popupAnchor = getPopupAnchorView();
        popupAnchor.getLocationOnScreen(location);
        ViewGroup.LayoutParams layoutParams = popupContent.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin =
                location[0] + popupAnchor.getWidth() / 2 - (layoutParams.width * 2 / 3);

        // The window is full-screen, so taps on the shade around the content reach onClick and
        // dismiss it.
        popup = new FixedPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.UPMarketPopupWindowAnimStyle);
        popup.showAsDropDown(popupAnchor);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            // Keys follow page order, so restoring needs the same page list that saveState used; a
            // page with no saved key receives a null Bundle.
            pages[i].onLoadArguments(savedInstanceState.getBundle("key_" + i));
        }
        maskData = savedInstanceState.getParcelable("mask_data");
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pages.length; i++) {
            Bundle pageState = pages[i].getExtras();
            if (pageState != null) {
                // Pages without extras get no key at all.
                bundle.putBundle("key_" + i, pageState);
            }
        }
        if (maskData != null) {
            bundle.putParcelable("mask_data", maskData);
        }
        return bundle;
    }

    public interface RefreshListener {
        void refresh();
    }
}
