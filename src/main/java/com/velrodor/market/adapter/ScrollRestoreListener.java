/*
 * Lines up a newly laid-out row scroll view with its adapter's header scroll view. On the first
 * layout change it removes itself, so it runs once per row view. It then scrolls the row to the
 * header's current horizontal offset, with the vertical offset kept at zero.
 */
package com.velrodor.market.adapter;

import android.view.View;

import com.velrodor.market.view.MarketListFixedColumnView;

class ScrollRestoreListener implements View.OnLayoutChangeListener {
    final MarketFixedColumnAdapter owner;
    final MarketListFixedColumnView.HScrollView rowScrollView;

    ScrollRestoreListener(MarketFixedColumnAdapter owner, MarketListFixedColumnView.HScrollView rowScrollView) {
        this.owner = owner;
        this.rowScrollView = rowScrollView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
         this.rowScrollView.removeOnLayoutChangeListener(this);
         this.rowScrollView.scrollTo(owner.scrollView.getScrollX(), 0);
    }
}
