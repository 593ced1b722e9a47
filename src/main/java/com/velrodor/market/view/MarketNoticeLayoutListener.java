/*
 * Runs once, after the recycler view's next global layout. It unregisters itself, then asks the
 * ChooseMaskDialog's adapter to add item spacing to the recycler view.
 */
package com.velrodor.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.velrodor.base.format.AppContextHolder;

class MarketNoticeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MarketStockNoticeHeaderView.ChooseMaskDialog listener;
    final RecyclerView recyclerView;

    MarketNoticeLayoutListener(MarketStockNoticeHeaderView.ChooseMaskDialog listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first keeps later layout passes from adding the spacing again.
        AppContextHolder.removeOnGlobalLayoutListener(recyclerView, this);
        listener.adapter.addItemSpacing(recyclerView);
    }
}
