/*
 * Shows two MarketStockMoneyTrendFragment pages behind a pair of tabs and keeps only the shown
 * page refreshing. initViews wires the tabs, builds the two index descriptors, then shows page 0.
 * A tab click goes through switchTab to showPage, which swaps the child fragments and hands both
 * descriptors to the shown page. currentTab is the state the other methods read.
 */
package com.velrodor.market.grail;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.stock.fragment.MarketStockMoneyTrendFragment;
import com.velrodor.sdk.market.UPMarketData;

public class MoneyTrendFragment extends MarketBaseFragment implements View.OnClickListener {

    private TextView[] tabViews;
    /**
     * Both pages are created with this fragment and reused; showPage detaches and reattaches them
     * rather than rebuilding them.
     */
    private MarketStockMoneyTrendFragment[] pages = new MarketStockMoneyTrendFragment[]{
            MarketStockMoneyTrendFragment.newInstance(102),
            MarketStockMoneyTrendFragment.newInstance(103)
    };

    private UPMarketData szIndexData;
    private int currentTab = 0;

    @Override
    public void initViews(View view) {
        tabViews = new TextView[]{
                view.findViewById(R.id.up_market_money_trend_tab_today),
                view.findViewById(R.id.up_market_money_trend_tab_history)
        };
        for (TextView itemView : tabViews) {
            itemView.setOnClickListener(this);
        }
        initMarketData();
        // On the first call currentTab is already 0, so showPage finds no page to detach and adds
        // page 0 to the container.
        updateTabSelection(0);
        showPage(0);
    }

    private void initMarketData() {
        marketData = new UPMarketData();
        marketData.setCode = 1;
        marketData.code = "000001";
        marketData.precision = 2;

        szIndexData = new UPMarketData();
        szIndexData.setCode = 0;
        szIndexData.code = "399001";
        szIndexData.precision = 2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_money_trend_tab_today) {
            switchTab(0);
        } else if (v.getId() == R.id.up_market_money_trend_tab_history) {
            switchTab(1);
        }
    }

    private void updateTabSelection(int index) {
        for (int i = 0; i < tabViews.length; ++i) {
            tabViews[i].setSelected(i == index);
        }
    }

    private void switchTab(int index) {
        // Clicking the already selected tab does nothing, which avoids a redundant fragment
        // transaction.
        if (currentTab == index) {
            return;
        }
        updateTabSelection(index);
        showPage(index);
    }

    private void showPage(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MarketStockMoneyTrendFragment current = pages[currentTab];
        MarketStockMoneyTrendFragment fragment = pages[index];
        // The outgoing page is detached, which keeps its instance, and its refreshing is stopped
        // so that only one page refreshes at a time.
        if (current != null && current != fragment && current.isAdded()) {
            ft.detach(current);
            current.setRefreshing(false);
        }
        // A page detached earlier is reattached and a page never added is added to the container;
        // a page that is already attached is left as it is.
        if (fragment.isDetached()) {
            ft.attach(fragment);
        } else if (!fragment.isAdded()) {
            ft.add(R.id.up_market_stock_money_trend_container, fragment);
        }
        ft.commitAllowingStateLoss();
        currentTab = index;

        // The descriptors are passed on every show, so a reattached page gets them again;
        // refreshing follows the inherited visible flag.
        fragment.setMarketData2(szIndexData);
        fragment.setMarketData(marketData);
        fragment.setRefreshing(visible);
    }

    @Override
    public void setState(int state) {
        for (int i = 0; i < pages.length; ++i) {
            pages[i].setRefreshing(i == currentTab);
        }
    }

    @Override
    public void onDismiss() {
        for (MarketStockMoneyTrendFragment page : pages) {
            page.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_zlzj_fragment;
    }
}
