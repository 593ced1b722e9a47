package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.app.view.HScrollView;

/**
 * Puts a newly laid-out fund row at the header's current horizontal offset, so a row created
 * after the header was scrolled does not start at the left edge.
 */
final class ScrollLayoutListener implements View.OnLayoutChangeListener {

    final SelfFundsFragment.FundsAdapter adapter;
    final HScrollView rowScrollView;

    ScrollLayoutListener(SelfFundsFragment.FundsAdapter adapter, HScrollView rowScrollView) {
        this.adapter = adapter;
        this.rowScrollView = rowScrollView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Until the adapter has a header scroll view, new rows keep their own offset.
        if (adapter.scrollView != null) {
            // Only the horizontal offset is copied; the vertical one is set to 0.
            rowScrollView.scrollTo(adapter.scrollView.getScrollX(), 0);
        }
    }
}
