/*
 * Fills the finance fragment from a response cast to F10Finance. It closes the loading dialog,
 * then shows the indicator, performance and valuation sections from the target, compares and
 * valuation fields. On failure the dialog is dismissed with the message text.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.F10Finance;
import com.jalvotec.dkwg.http.RequestCallback;

class F10FinanceCallback extends RequestCallback {
    final FinanceFragment fragment;

    F10FinanceCallback(FinanceFragment financeFragment, Class responseClass) {
        super(responseClass);
        this.fragment = financeFragment;
    }

    @Override
    public void onSuccess(Object data) {
        handleFinance((F10Finance) data);
    }

    public void handleFinance(F10Finance f) {
        super.onSuccess(f);
        fragment.loadingDialog.dismiss();
        fragment.showIndexs(f.target);
        fragment.showPerformance(f.compares);
        fragment.showValuation(f.valuation);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.loadingDialog.scheduleDefaultDismissWithText(message);
    }

}
