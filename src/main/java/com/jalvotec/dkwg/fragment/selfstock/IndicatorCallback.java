/*
 * Handles the F10 overview response for F10Fragment: on success it dismisses the status overlay
 * and binds each section of the F10Bean, and on failure it shows the message on the overlay. Both
 * paths then measure the content height once through a layout listener, notify the adapter and end
 * the refresh.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.F10Bean;
import com.jalvotec.dkwg.http.RequestCallback;

class IndicatorCallback extends RequestCallback {
    final F10Fragment fragment;

    IndicatorCallback(F10Fragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        renderBean((F10Bean)obj);
    }

    public void renderBean(F10Bean bean) {
        // Base handling runs before any view is touched; the layout listener is added before
        // notifyAdapterChanged so it is in place when the rebound content is laid out.
        super.onSuccess(bean);
        fragment.statusOverlay.dismiss();
        fragment.bindCompany(bean.company);
        fragment.bindFinance(bean.finance);
        fragment.bindTrades(bean.plate);
        fragment.bindTransfers(bean.equdiv);
        fragment.bindShareholder(bean.stockholder);
        fragment.bindOrgLevels(bean.orglevel);
        fragment.bindTransaction(bean.trade);
        fragment.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SuccessLayoutListener(this)
        );
        fragment.notifyAdapterChanged();
        fragment.completeRefresh();
    }


    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.statusOverlay.scheduleDefaultDismissWithText(message);
        fragment.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new FailureLayoutListener(this)
        );
        fragment.notifyAdapterChanged();
        fragment.completeRefresh();
    }
}
