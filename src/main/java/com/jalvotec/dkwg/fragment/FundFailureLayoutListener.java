/*
 * Runs once after the next layout that follows a failed fund-flow request. It removes itself, then
 * sets the fragment's header height to the footer view's measured height.
 */
package com.jalvotec.dkwg.fragment;

import android.view.ViewTreeObserver;

class FundFailureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StockFundFlowCallback callback;

    FundFailureLayoutListener(StockFundFlowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        this.callback.fragment.footerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.callback.fragment.setHeaderHeight(this.callback.fragment.footerView.getHeight());
    }
}
