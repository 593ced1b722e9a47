/*
 * Handles the stock fund-flow response for StockFundFlowFragment. Both outcomes update
 * reloadPending and the loading view, register a one-shot layout listener that re-measures the
 * footer, end the refresh and update the load-more state. Success also fills the charts and
 * values.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.ProductFund;
import com.jalvotec.dkwg.http.RequestCallback;

class StockFundFlowCallback extends RequestCallback {
    final StockFundFlowFragment fragment;

    StockFundFlowCallback(StockFundFlowFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        onFundLoaded((ProductFund) data);
    }

    public void onFundLoaded(ProductFund data) {
        super.onSuccess(data);
        // Clearing the flag stops the next loadFundFlow from showing the loading view again.
        this.fragment.reloadPending = false;
        this.fragment.loadingView.dismiss();
        this.fragment.onFundLoaded(data);
        // The footer is measured only after the next layout, because its height changes once the
        // new data is shown.
        this.fragment.footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FundSuccessLayoutListener(this));
        this.fragment.completeRefresh();
        this.fragment.updateLoadMoreState();
    }

    @Override
    public void onFailure(int status, int loginExpiredSetStatus, String message, String jsonResp) {
        super.onFailure(status, loginExpiredSetStatus, message, jsonResp);
        // Set so that the next loadFundFlow call shows the loading view again before it requests.
        this.fragment.reloadPending = true;
        this.fragment.loadingView.scheduleDefaultDismissWithText(message);
        this.fragment.footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FundFailureLayoutListener(this));
        this.fragment.completeRefresh();
        this.fragment.updateLoadMoreState();
    }
}
