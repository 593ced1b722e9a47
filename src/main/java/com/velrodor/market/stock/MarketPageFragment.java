/*
 * Base class for market page fragments. It carries the StockActionListener through which a page
 * reports data changes, scroll position and close/left/right navigation to its host. Its layout id
 * and lifecycle hooks are empty defaults for subclasses to override. The static helper lets a
 * nested child view keep touches from the surrounding pull-to-refresh view.
 */
package com.velrodor.market.stock;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情组件：多组件切换页基类
 *
 */
public class MarketPageFragment extends MarketBaseFragment {

    protected StockActionListener listener;

    /**
     * Set by the host; subclasses check it for null before each call, so pages also work without a
     * host listener.
     */
    public void setListener(StockActionListener listest){
        this.listener = listest;
    }

    /**
     * f must be a MarketPageFragment or have one as an ancestor. Otherwise the walk reaches a null
     * parent and the next getParentFragment call throws NullPointerException. The touch listener
     * is installed only when that ancestor's refreshView is already set.
     */
    public static void bindTouchListener(Fragment f, View touchView) {
        while (!(f instanceof MarketPageFragment)) {
            f = f.getParentFragment();
        }
        UPPullToRefreshBase mRefreshView = ((MarketPageFragment) f).refreshView;
        if (mRefreshView != null)
            touchView.setOnTouchListener(new PullRefreshTouchListener(mRefreshView));
    }

    public interface StockActionListener {
        void onDataChanged(UPMarketData data);

        void onScrollChanged(int scrollY);

        void onClose();

        void onLeft();

        void onRight();
    }

    @Override
    public int getLayoutId() {
        // 0 means no layout of its own; concrete pages such as MarketStockFragment return a real
        // layout id.
        return 0;
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void onDismiss() {
    }
}
