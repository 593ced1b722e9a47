/*
 * Receives the order confirmation outcome from the payment helper: a failure shows its message as
 * a toast, and a false result opens the question editor for the clicked bigcast through
 * askQuestion.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.util.ToastUtil;

class PayResultCallback implements ConfirmingHelper.ConfirmingCallback {
    final PriceCheckCallback callback;

    PayResultCallback(PriceCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String data) {
        ToastUtil.showShortToast(callback.clickListener.getAdapter().getContext(), data);
    }

    @Override
    public void onSuccess(boolean success) {
        if (!success)
            callback.clickListener.getAdapter().askQuestion(callback.clickListener.bigcast.userid, callback.clickListener.bigcast.askPrice, callback.clickListener.bigcast.userName);
    }
}
