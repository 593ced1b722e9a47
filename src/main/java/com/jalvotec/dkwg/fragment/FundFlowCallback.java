/*
 * Receives the sorted money-flow rows for FundFlowFragment, refills the fragment's list, and asks
 * it to redraw.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.MoneyFlow;
import com.jalvotec.dkwg.http.RequestCallback;

class FundFlowCallback extends RequestCallback {
    final FundFlowFragment fragment;

    FundFlowCallback(FundFlowFragment fundFlowFragment_, Class type) {
        super(type);
        fragment = fundFlowFragment_;
    }

    @Override
    public void onSuccess(Object data) {
        onMoneyFlowLoaded((MoneyFlow) data);
    }

    /**
     * The list is cleared and refilled instead of replaced, because the adapter holds this same
     * list object. An isAuctionTime of 1 makes every value cell show a dash.
     */
    public void onMoneyFlowLoaded(MoneyFlow object) {
        super.onSuccess(object);
        fragment.moneyFlowList.clear();
        fragment.moneyFlowList.addAll(object.data);
        fragment.updateAdapter(object.isAuctionTime == 1);
    }

    /**
     * A failure leaves the previous rows and header icons as they were.
     */
    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }
}
