/*
 * Hosts two groups of child fragments for a security's money data and switches between them with
 * tabs. The trend area has a today chart and a history chart; the day area has four
 * StockMoneyFragment children given the types 1 to 4. Each group keeps its own current index. A
 * switch detaches the old child and attaches or adds the new one in one transaction, then hands it
 * the current security. setMarketData and setRefreshing are passed down to the children, while
 * this fragment's own refresh and dismiss do nothing.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情中心模块：资金界面Fragment
 */
public class MarketStockMoneyFragment extends MarketBaseFragment implements View.OnClickListener {
    private TextView[] trendTabs;
    /**
     * Index 0 is the today chart (mode 100) and index 1 the history chart (mode 101). Both are
     * created with the parent and reused on every switch.
     */
    private MarketBaseFragment[] trendFragments = new MarketBaseFragment[] {
            MarketStockMoneyTrendFragment.newInstance(100),
            MarketStockMoneyTrendFragment.newInstance(101)
    };
    /**
     * -1 means no trend child has been added yet, so the first selectTrend(0) is not skipped as a
     * repeat.
     */
    private int currentTrendIndex = -1;

    private TextView[] dayTabs;
    private MarketBaseFragment[] dayFragments = new MarketBaseFragment[] {
            new StockMoneyFragment(),
            new StockMoneyFragment(),
            new StockMoneyFragment(),
            new StockMoneyFragment()
    };
    /**
     * Kept parallel to dayTabs and dayFragments: the day1, day3, day5 and day10 tabs give their
     * child the types 1, 2, 3 and 4 under the key "type".
     */
    private int[] dayTypes = new int[] {1, 2, 3, 4};
    private int currentDayIndex = -1;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_stock_factor_tab_money);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_money_fragment;
    }

    @Override
    public void initViews(View view) {
        // The tabs are found before selectTrend runs, because selection loops over this array.
        trendTabs = new TextView[]{
                view.findViewById(R.id.up_market_money_trend_tab_today),
                (TextView) view.findViewById(R.id.up_market_money_trend_tab_history)};
        for (int i = 0; i < trendTabs.length; i++) {
            trendTabs[i].setOnClickListener(this);
        }
        selectTrend(0);

        dayTabs = new TextView[]{
                view.findViewById(R.id.up_market_tab_day1),
                view.findViewById(R.id.up_market_tab_day3),
                view.findViewById(R.id.up_market_tab_day5),
                (TextView) view.findViewById(R.id.up_market_tab_day10)};
        for (int i = 0; i < dayTabs.length; i++) {
            dayTabs[i].setOnClickListener(this);
            // Arguments are set here, so each child carries its type before it is ever added.
            Bundle args = new Bundle();
            args.putInt("type", dayTypes[i]);
            dayFragments[i].setArguments(args);
        }
        selectDayTab(0);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Every child gets the flag, whether it is shown or not.
        for (MarketBaseFragment f : trendFragments) {
            f.setRefreshing(refreshing);
        }
        for (MarketBaseFragment f : dayFragments) {
            f.setRefreshing(refreshing);
        }
    }

    @Override
    public void startRefreshData(int dataIndex) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.up_market_money_trend_tab_today) {
            selectTrend(0);
        } else if (view.getId() == R.id.up_market_money_trend_tab_history) {
            selectTrend(1);
        } else if (view.getId() == R.id.up_market_tab_day1) {
            selectDayTab(0);
        } else if (view.getId() == R.id.up_market_tab_day3) {
            selectDayTab(1);
        } else if (view.getId() == R.id.up_market_tab_day5) {
            selectDayTab(2);
        } else if (view.getId() == R.id.up_market_tab_day10) {
            selectDayTab(3);
        }
    }

    private void selectTrend(int index) {
        // Tapping the tab that is already selected does nothing, so no transaction is made and no
        // data is pushed again.
        if (currentTrendIndex == index) return;
        for (int i = 0; i < trendTabs.length; i++) {
            if (i == index) {
                trendTabs[i].setSelected(true);
            } else {
                trendTabs[i].setSelected(false);
            }
        }
        switchTrendFragment(index);
    }

    @Override
    public void setMarketData(UPMarketData marketData) {
        super.setMarketData(marketData);
        // Only a child that is still added receives the new data. The other children are given the
        // data when they are next switched in by switchTrendFragment or switchDayFragment.
        if (currentTrendIndex >= 0 && currentTrendIndex < trendFragments.length) {
            Fragment f = trendFragments[currentTrendIndex];
            if (f.isAdded()) {
                ((MarketBaseFragment) f).setMarketData(marketData);
            }
        }
        if (currentDayIndex >= 0 && currentDayIndex < dayFragments.length) {
            Fragment f = dayFragments[currentDayIndex];
            if (f.isAdded()) {
                ((MarketBaseFragment) f).setMarketData(marketData);
            }
        }
    }

    private void switchTrendFragment(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // With no earlier child (index -1), there is nothing to detach.
        Fragment oldFragment = currentTrendIndex < 0 ? null : trendFragments[currentTrendIndex];
        Fragment newFragment = trendFragments[index];
        // Detaching keeps the old child in the manager, so switching back attaches it again
        // instead of creating a new one.
        if (oldFragment != null && oldFragment != newFragment && oldFragment.isAdded()) {
            ft.detach(oldFragment);
        }
        // A child detached before is re-attached, and one never added goes into the container for
        // the first time. A child that is already added is left alone.
        if (newFragment.isDetached()) {
            ft.attach(newFragment);
        } else if (!newFragment.isAdded()) {
            ft.add(R.id.up_market_stock_money_trend_container, newFragment);
        }
        // State loss is allowed so that a tab switch made after the host's state is saved does not
        // throw.
        ft.commitAllowingStateLoss();
        currentTrendIndex = index;
        // Data is pushed right after a commit that runs later, so the child may not have its views
        // yet; MarketStockMoneyTrendFragment.setMarketData checks for that.
        trendFragments[index].setMarketData(marketData);
    }

    private void selectDayTab(int index) {
        if (currentDayIndex == index) return;
        for (int i = 0; i < dayTabs.length; i++) {
            if (i == index) {
                dayTabs[i].setSelected(true);
            } else {
                dayTabs[i].setSelected(false);
            }
        }
        switchDayFragment(index);
    }

    private void switchDayFragment(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment oldFragment = currentDayIndex < 0 ? null : dayFragments[currentDayIndex];
        Fragment newFragment = dayFragments[index];
        // Uses the same detach, attach or add order as switchTrendFragment, but with the day
        // container.
        if (oldFragment != null && oldFragment != newFragment && oldFragment.isAdded()) {
            ft.detach(oldFragment);
        }
        if (newFragment.isDetached()) {
            ft.attach(newFragment);
        } else if (!newFragment.isAdded()) {
            ft.add(R.id.up_market_fragment_container, newFragment);
        }
        ft.commitAllowingStateLoss();
        currentDayIndex = index;
        dayFragments[index].setMarketData(marketData);
    }
}
