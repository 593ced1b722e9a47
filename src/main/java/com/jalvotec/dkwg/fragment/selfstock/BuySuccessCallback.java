/*
 * Handles the result of a submitted buy order. On success it clears the trade form, shows a
 * success toast and reloads holdings. On failure it only shows the error text.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

class BuySuccessCallback extends RequestCallback {
    final TradeConfirmClickListener confirm;

    BuySuccessCallback(TradeConfirmClickListener tradeConfirmClickListener) {
        confirm = tradeConfirmClickListener;
    }

    @Override
    public void onSuccess() {
        confirm.fragment.resetView();
        confirm.fragment.showToast("买入成功！");
        confirm.fragment.loadHoldings();
    }

    @Override
    public void onFailure(int reqCode, int code, String error, String errorMessage) {
        confirm.fragment.showToast(error);
    }
}
