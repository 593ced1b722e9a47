package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.app.view.HScrollView;

/**
 * Puts a newly laid-out row at the header's current horizontal offset, so a row created after
 * the header was scrolled does not start at the left edge.
 */
final class ScrollViewLayoutListener implements View.OnLayoutChangeListener {

    final LeftStockAdapter adapter;
    final HScrollView rowScrollView;

    ScrollViewLayoutListener(LeftStockAdapter adapter, HScrollView rowScrollView) {
        this.adapter = adapter;
        this.rowScrollView = rowScrollView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // With no header scroll view there is nothing to align to, so the row keeps its own
        // offset.
        if (adapter.scrollView != null) {
            // Only the horizontal offset follows the header; vertical is always 0.
            rowScrollView.scrollTo(adapter.scrollView.getScrollX(), 0);
        }
    }
}
