/*
 * Supplies a tab pager with one market fragment per entry of the markets list, creating each
 * MarketStockFragment lazily and caching it by position until the pager destroys that page.
 * setSelection stores arguments that reach only a fragment created afterwards at the chosen
 * position. destroyItem queues the removal in the base adapter's shared transaction and drops the
 * cache entry, so the next request for that position builds a new fragment.
 */
package com.velrodor.market.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.velrodor.common.widget.TabFragmentAdapter;
import com.velrodor.market.stock.MarketPageFragment;
import com.velrodor.market.stock.MarketStockFragment;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

/**
 * 行情页面数据Adapter
 *
 */
public final class StockFragmentAdapter extends TabFragmentAdapter {

    private final List<UPMarketData>            markets;
    /**
     * Position-keyed cache; an entry exists only between its creation in getPageFragment and
     * destroyItem for that position.
     */
    private final SparseArrayCompat<MarketPageFragment> cachedFragments = new SparseArrayCompat<>(3);
    private MarketPageFragment.StockActionListener listener;
    /**
     * -1 matches no position, so no fragment receives selection arguments until setSelection is
     * called.
     */
    private int                                 selectedPosition = -1;
    private Bundle                              selectedArgs = null;

    public StockFragmentAdapter(FragmentManager fm, List<UPMarketData> markets, MarketPageFragment.StockActionListener listener) {
        super(fm);
        this.markets = markets;
        this.listener = listener;
    }

    public void setSelection(int selectedPosition, Bundle selectedArgs) {
        this.selectedPosition = selectedPosition;
        this.selectedArgs = selectedArgs;
    }

    public MarketPageFragment getPageFragment(int position) {
        MarketPageFragment fragment = cachedFragments.get(position);
        if (fragment == null) {
            fragment = new MarketStockFragment();
            fragment.setMarketData(markets.get(position));
            fragment.setListener(listener);
            // A fragment already cached at that position is not updated, so setSelection must come
            // before the page is created.
            if(selectedArgs != null && selectedPosition == position) {
                fragment.onLoadArguments(selectedArgs);
            }
            cachedFragments.put(position, fragment);
        }
        return fragment;
    }

    private void removeFragment(int position) {
        cachedFragments.remove(position);
    }

    @Override
    public Fragment getFragment(int position) {
        return getPageFragment(position);
    }

    @Override
    public int getCount() {
        return markets.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reuses the transaction already open in the base adapter and creates one only when none
        // is pending.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.remove((Fragment) object);
        removeFragment(position);
    }
}
