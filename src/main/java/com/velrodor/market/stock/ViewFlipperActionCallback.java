/*
 * Request callback that first lets the base class handle a successful response and then opens the
 * returned bean's action through RouterFacade. It does nothing more when the response is null or
 * the action is empty. Failures go straight to the base class.
 */
package com.velrodor.market.stock;

import android.text.TextUtils;

import com.jalvotec.dkwg.entity.stock.MarketStockViewFlipperBean;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.router.RouterFacade;

class ViewFlipperActionCallback extends RequestCallback {
    final MarketStockFragment fragment;


    ViewFlipperActionCallback(MarketStockFragment fragment,Class responseClass) {
        super(responseClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        onActionLoaded((MarketStockViewFlipperBean) response);
    }

    public void onActionLoaded(MarketStockViewFlipperBean response) {
        super.onSuccess(response);
        if(response!= null && !TextUtils.isEmpty(response.getAction())) {
            RouterFacade.getInstance().openUri(fragment.getActivity(), response.getAction());
        }
    }

    @Override
    public void onFailure(int httpCode, int code, String msg, String errMsg) {
        super.onFailure(httpCode, code, msg, errMsg);
    }
}
