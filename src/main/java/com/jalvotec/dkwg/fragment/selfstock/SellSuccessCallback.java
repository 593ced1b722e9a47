/*
 * Handles the result of a submitted sell order. On success it clears the trade form, shows a
 * success toast and reloads holdings. On failure it only shows the message text.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.http.RequestCallback;

class SellSuccessCallback extends RequestCallback {
    final TradeConfirmClickListener confirm;

    SellSuccessCallback(TradeConfirmClickListener tradeConfirmClickListener) {
        confirm = tradeConfirmClickListener;
    }

    @Override
    public void onSuccess() {
        confirm.fragment.resetView();
        confirm.fragment.showToast("卖出成功！");
        confirm.fragment.loadHoldings();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        confirm.fragment.showToast(message);
    }
}
