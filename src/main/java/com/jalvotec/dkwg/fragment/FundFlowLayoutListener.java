/*
 * Runs once after the fund-flow footer is first laid out. It removes itself, then copies the
 * footer's measured height into the fragment's header height.
 */
package com.jalvotec.dkwg.fragment;

import android.view.ViewTreeObserver;

class FundFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StockFundFlowFragment fragment;

    FundFlowLayoutListener(StockFundFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.footerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.setHeaderHeight(this.fragment.footerView.getHeight());
    }
}
