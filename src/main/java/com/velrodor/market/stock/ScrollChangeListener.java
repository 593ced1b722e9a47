/*
 * Forwards each scroll change of the fragment's refresh view to its listener as the inner view's
 * scrollY. It skips while the fragment is not visible or the listener or refresh view is unset.
 */
package com.velrodor.market.stock;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    final MarketStockFragment fragment;

    ScrollChangeListener(MarketStockFragment marketStockFragment) {
        fragment = marketStockFragment;
    }

    @Override
    public void onScrollChanged() {
        if (!fragment.visible || fragment.listener == null || fragment.refreshView == null) {
            return;
        }
        fragment.listener.onScrollChanged(fragment.refreshView.getRefreshableView().getScrollY());
    }
}
