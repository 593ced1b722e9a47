/*
 * Receives the product-center response for a ProductCenterFragment. On success it closes the
 * optional loading view, fills the fragment's items and then refreshes its adapter. On failure it
 * shows the server message, either on the loading view or, when there is none, as a short toast.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.ProductCenter;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

class ProductCenterCallback extends RequestCallback {
    final ProductCenterFragment fragment;
    final LoadingDialog loadingView;

    ProductCenterCallback(ProductCenterFragment fragment, Class clazz, LoadingDialog loadingView) {
        super(clazz);
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    @Override
    public void onSuccess(Object data) {
        // The response arrives untyped and is cast to ProductCenter, so a different payload type
        // would throw ClassCastException here.
        onCenterLoaded((ProductCenter) data);
    }

    public void onCenterLoaded(ProductCenter data) {
        super.onSuccess(data);
        if (this.loadingView != null) {
            this.loadingView.dismiss();
        }
        // Items are filled before the adapter is refreshed, so the list redraws with the new data.
        this.fragment.fillItems(data);
        this.fragment.refreshAdapter();
    }

    @Override
    public void onFailure(int status, int loginExpiredSetStatus, String message, String jsonResp) {
        super.onFailure(status, loginExpiredSetStatus, message, jsonResp);
        // A null loading view is allowed; the failure message then falls back to a toast on the
        // fragment's context.
        if (this.loadingView != null) {
            this.loadingView.scheduleDefaultDismissWithText(message);
        } else {
            ToastUtil.showShortToast(this.fragment.getContext(), message);
        }
    }
}
