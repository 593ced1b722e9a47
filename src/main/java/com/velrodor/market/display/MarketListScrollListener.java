/*
 * Copies the list's scroll state onto the fragment, and when scrolling stops asks it to load a
 * page centred on the visible rows.
 */
package com.velrodor.market.display;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MarketListScrollListener extends RecyclerView.OnScrollListener {
    final MarketListBaseFragment owner;

    MarketListScrollListener(MarketListBaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        owner.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            int lastIndex = layoutManager.findLastVisibleItemPosition();
            // For example, if rows 40 to 49 are visible, offset = (30 - 8) / 2 = 11 and the page
            // starts at 29. If rows 10 to 19 are visible, max clamps the start to 0.
            int offset = (MarketListFragment.PAGE_SIZE - (lastIndex - firstIndex - 1)) / 2;
            firstIndex = Math.max(firstIndex - offset, 0);
            owner.onColumnScrolled(firstIndex);
        }
    }
}
