/*
 * When run, scrolls one CHScrollView to a fixed horizontal offset with vertical offset 0.
 * FundFlowFragment.addScrollView posts it to line up a new row.
 */
package com.jalvotec.dkwg.fragment;

import com.app.view.CHScrollView;

class ScrollRunnable implements Runnable {
    ScrollRunnable(FundFlowFragment fundFlowFragment_, CHScrollView scrollView_, int scrollX_) {
        fragment = fundFlowFragment_;
        view = scrollView_;
        scrollX = scrollX_;
    }

    @Override
    public void run() {
        view.scrollTo(scrollX, 0);
    }

    final FundFlowFragment fragment;
    final CHScrollView view;
    final int scrollX;
}
